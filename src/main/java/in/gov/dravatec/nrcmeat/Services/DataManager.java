/*
 * Builds one shared Retrofit client and wraps each API endpoint in a method that starts the
 * request asynchronously and hands the parsed Model to the caller's Callback. getDataManager
 * creates the instance on its first call and reuses it afterwards, so the base URL property is
 * read only once.
 */
package in.gov.dravatec.nrcmeat.Services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataManager {
    /**
     * Built once in the constructor; its base URL, converter and HTTP client apply to every
     * request made through this class.
     */
    private Retrofit retrofit;
    private static DataManager dataManager;
    /**
     * Default base URL. It ends in a slash because Retrofit requires one and resolves the relative
     * endpoint paths against it, so "version" becomes .../Nrcmservices/version.
     */
    public static final String ROOT_URL="https://backend.example/nrcm/Nrcmservices/";
    public static final String NEWS_URL="https://backend.example/nrcm/uploads/news/";
    public static final String STAFF_URL="https://backend.example/nrcm/uploads/staff/";
    public static final String IMAGE_URL="https://backend.example/nrcm/uploads/gallery/";
    public static final String PDF_URL="https://backend.example/nrcm/uploads/pdf/";
    public static final String PROJECTS_URL="https://backend.example/nrcm/uploads/project/";

    private DataManager(){
        HttpLoggingInterceptor interceptor=new HttpLoggingInterceptor();
        // request bodies carry the registration password, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder client=new OkHttpClient.Builder();
        // Connecting, writing and reading may each wait up to five minutes before the call fails
        // into the callback's onFailure.
        client.connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5,TimeUnit.MINUTES);
        client.addInterceptor(interceptor);
        // Lenient parsing lets Gson accept JSON that a strict reader would reject, such as
        // unquoted names.
        Gson gson=new GsonBuilder().setLenient().create();
        retrofit=new Retrofit.Builder()
                .baseUrl(System.getProperty("nrcm.root_url", ROOT_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .build();
    }
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DataManager getDataManager(){
        if (dataManager==null){
            dataManager=new DataManager();
        }
        return dataManager;
    }
    public void versionCheck(Callback<Model> callback){
        // A new API proxy is made on each call, but all requests share the Retrofit instance's
        // client and converter.
        API api=retrofit.create(API.class);
        Call<Model> call=api.versionCheck();
        // Returns at once; later the Callback receives either the response with its parsed Model
        // or the failure.
        call.enqueue(callback);
    }
    public void gallery(Callback<Model> callback){
        API api=retrofit.create(API.class);
        Call<Model> call=api.gallery();
        call.enqueue(callback);
    }
    public void ongoing(Callback<Model> callback){
        API api=retrofit.create(API.class);
        Call<Model> call=api.ongoing();
        call.enqueue(callback);
    }
    public void facility(Callback<Model> callback){
        API api=retrofit.create(API.class);
        Call<Model> call=api.facility();
        call.enqueue(callback);
    }
    public void services(Callback<Model> callback){
        API api=retrofit.create(API.class);
        Call<Model> call=api.services();
        call.enqueue(callback);
    }
    public void staff(Callback<Model> callback){
        API api=retrofit.create(API.class);
        Call<Model> call=api.staff();
        call.enqueue(callback);
    }
    public void eventNews(Callback<Model> callback){
        API api=retrofit.create(API.class);
        Call<Model> call=api.eventnews();
        call.enqueue(callback);
    }
    /**
     * The callback comes first here, unlike in the API method. The four strings pass through in
     * order as the name, email, mobile and password form fields.
     */
    public void userRegister(Callback<Model> callback,String name,String email,String mobile,String password){
        API api=retrofit.create(API.class);
        Call<Model> call=api.userRegister(name,email,mobile,password);
        call.enqueue(callback);
    }
}
