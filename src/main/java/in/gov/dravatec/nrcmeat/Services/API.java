/*
 * Declares the backend endpoints: seven POSTs with no body and one form-encoded registration POST.
 * Each returns a Model, and each path resolves against the base URL that DataManager sets.
 */
package in.gov.dravatec.nrcmeat.Services;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface API {
    @POST("version")
    Call<Model> versionCheck();

    @POST("gallery")
    Call<Model> gallery();

    @POST("ongoing")
    Call<Model> ongoing();

    @POST("facility")
    Call<Model> facility();

    @POST("services")
    Call<Model> services();

    @POST("staff")
    Call<Model> staff();

    @POST("eventnews")
    Call<Model> eventnews();

    /**
     * Sends the four arguments in the request body as form fields under the keys named here.
     */
    @FormUrlEncoded
    @POST("userRegister")
    Call<Model> userRegister(@Field("name")String name, @Field("email")String email,
                             @Field("mobile")String mobile, @Field("password")String password);
}
