/*
 * Declares the app's HTTP endpoints as Retrofit methods. Retrofitclientt.getApiService builds an
 * implementation that resolves each relative path against the configured base URL and uses Gson to
 * convert request bodies and responses. Endpoints fall into two groups on the same host: those
 * under "api/", mostly POSTs of a model object returning a typed response, and GETs under
 * "php/index.php/api/college/" that return lists of College. Methods that take an Authorization
 * string send it verbatim as that header, so the caller must supply any scheme prefix itself. Each
 * method only returns an unexecuted Call, which runs once through execute or enqueue.
 */
package com.melritia.user.melritia.retrofit;

import com.melritia.user.melritia.model.Advertisement;
import com.melritia.user.melritia.model.Approved;
import com.melritia.user.melritia.model.ApprovedResponse;
import com.melritia.user.melritia.model.ArticleDetail;
import com.melritia.user.melritia.model.ArticleDetailResponse;
import com.melritia.user.melritia.model.Categories;
import com.melritia.user.melritia.model.ChangePassword;
import com.melritia.user.melritia.model.ChangePasswordResponse;
import com.melritia.user.melritia.model.College;
import com.melritia.user.melritia.model.DrugCategory;
import com.melritia.user.melritia.model.Drugs;
import com.melritia.user.melritia.model.EmailForgotPsw;
import com.melritia.user.melritia.model.EmailForgotPswResponse;
import com.melritia.user.melritia.model.FlashData;
import com.melritia.user.melritia.model.Login;
import com.melritia.user.melritia.model.LoginResponse;
import com.melritia.user.melritia.model.OTP;
import com.melritia.user.melritia.model.OTPResponse;
import com.melritia.user.melritia.model.ReRecommended;
import com.melritia.user.melritia.model.ReRecommendedResponse;
import com.melritia.user.melritia.model.Recommended;
import com.melritia.user.melritia.model.RecommendedResponse;
import com.melritia.user.melritia.model.Register;
import com.melritia.user.melritia.model.RegisterResponse;
import com.melritia.user.melritia.model.Report;
import com.melritia.user.melritia.model.ReportResponse;
import com.melritia.user.melritia.model.ResendOTP;
import com.melritia.user.melritia.model.ResendOTPResponse;
import com.melritia.user.melritia.model.ResetPasswordRequest;
import com.melritia.user.melritia.model.ResetPasswordResponse;
import com.melritia.user.melritia.model.ResetPswOtp;
import com.melritia.user.melritia.model.RestPswOtpResponse;
import com.melritia.user.melritia.model.UserDetail;
import com.melritia.user.melritia.model.UserDetailResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {
    @POST("api/first/")
    Call<RegisterResponse> postRegister(@Body Register register);

    @POST("api/seconds/")
    Call<OTPResponse> postOTP(@Body OTP otp);

    @POST("api/update/")
    Call<UserDetailResponse> postUser(@Body UserDetail userDetail);

    /**
     * The token goes out exactly as passed in the Authorization header, and Gson serializes the
     * Report into the JSON body.
     */
    @POST("api/report/")
    Call<ReportResponse> postReport(@Header("Authorization") String token, @Body Report report);

    @POST("api/approved/")
    Call<ApprovedResponse> postApproved(@Header("Authorization") String token, @Body Approved approved);

    @POST("api/vet-login/")
    Call<LoginResponse> login(@Body Login login);

    @GET("api/ad/")
    Call<Advertisement> getAdvertisement(@Header("Authorization") String authToken);

    /**
     * Unlike the other GETs in the api/ group, this sends no Authorization header and expects a
     * bare JSON array, which Gson maps element by element to Drugs.
     */
    @GET("api/drugs/")
    Call<List<Drugs>> getDrugList();

    @GET("api/flash/")
    Call<FlashData> getFlash(@Header("Authorization") String authToken);

    @POST("api/reset_password_request/")
    Call<EmailForgotPswResponse> postEmail(@Body EmailForgotPsw email);

    @POST("api/reset_password_confirm/")
    Call<RestPswOtpResponse> postOTP2(@Body ResetPswOtp resetPswOtp);

    @POST("api/resend-otp/")
    Call<ResendOTPResponse> postResendOTP(@Body ResendOTP resendOTP);

    /**
     * Paths in the college group have no trailing slash and are used as written; a trailing slash
     * added here would change the requested URL.
     */
    @GET("php/index.php/api/college/view_category/college")
    Call<List<College>> collegecategories();

    @GET("php/index.php/api/college/view_anim/college")
    Call<List<College>> animalhusbandary();

    @GET("php/index.php/api/college/view_farm/category")
    Call<List<College>> Farm();

    @GET("php/index.php/api/college/view_university_office/department")
    Call<List<College>> university();

    /**
     * The category string replaces {category} and Retrofit URL-encodes it, so "Dairy Farm" is sent
     * as Dairy%20Farm rather than splitting the path.
     */
    @GET("php/index.php/api/college/get_anim_contact/{category}")
    Call<List<College>> getSingleAnimalContacts(@Path("category") String category);

    @GET("php/index.php/api/college/get_farm_contact/{category}")
    Call<List<College>> getSingleFarmContacts(@Path("category") String category);

    @GET("php/index.php/api/college/get_univ_contact/{category}")
    Call<List<College>> getUnivSingleContact(@Path("category") String category);

    @GET("php/index.php/api/college/get_contact/{category}")
    Call<List<College>> getSingleCollegeContact(@Path("category") String category);

    /**
     * This path differs from getSingleAnimalContacts only by the trailing s in get_anim_contacts,
     * so keep the two strings distinct when editing either.
     */
    @GET("php/index.php/api/college/get_anim_contacts/{category}")
    Call<List<College>> getAnimalContacts(@Path("category") String category);

    @GET("php/index.php/api/college/get_farm_contacts/{category}")
    Call<List<College>> getFarmContact(@Path("category") String category);

    @POST("api/change_password/")
    Call<ChangePasswordResponse> updatePassword(@Header("Authorization") String authToken, @Body ChangePassword changePassword);

    @POST("api/reset_password/")
    Call<ResetPasswordResponse> postReset(@Header("Authorization") String authToken, @Body ResetPasswordRequest resetPasswordRequest);

    /**
     * The response is a single DrugCategory object rather than a list, unlike most other GETs
     * here.
     */
    @GET("api/drug_categories/")
    Call<DrugCategory> getDrugCategList(@Header("Authorization") String authToken);

    @GET("php/index.php/api/college/get_univ_contacts")
    Call<List<College>> getUnivContact();

    /**
     * The search term fills {name} as one encoded path segment; a slash inside it is encoded
     * rather than adding a segment.
     */
    @GET("php/index.php/api/college/view_all_contacts/{name}")
    Call<List<College>> vetdoctorssearch(@Path("name") String name);

    @GET("php/index.php/api/college/vetdoctorsdistricts")
    Call<List<College>> vetdoctorscategory();

    @GET("php/index.php/api/college/view_contacts")
    Call<List<College>> getCollegeContact();

    @GET("php/index.php/api/college/vetbatch")
    Call<List<College>> getvetbatch();

    @GET("php/index.php/api/college/vetdoctorscategory")
    Call<List<College>> getcatvetdoc();

    @GET("php/index.php/api/college/vetdoctorsdistricts")
    Call<List<College>> getvetdistrict();

    /**
     * Same base path as the no-argument district call, with the district appended as one more path
     * segment.
     */
    @GET("php/index.php/api/college/vetdoctorsdistricts/{district}")
    Call<List<College>> getvetdoctorcat(@Path("district") String district);

    @GET("php/index.php/api/college/vetbatch/{district}")
    Call<List<College>> getbatchdoctorcat(@Path("district") String district);

    @POST("api/rec-remove/")
    Call<ReRecommendedResponse> postrerecommend(@Header("Authorization") String authToken, @Body ReRecommended reRecommended);

    @POST("api/add_rec_brands/")
    Call<RecommendedResponse> postrecommend(@Header("Authorization") String authToken, @Body Recommended recommended);

    @GET("php/index.php/api/college/view_categories")
    Call<List<Categories>> getcategories();

    @GET("php/index.php/api/college/vetdoctorsdistricts/{district}/{college}")
    Call<List<College>> getdisplayAllByCatandDistrictt(@Path("district") String district, @Path("college") String college);

    @GET("php/index.php/api/college/vetbatch/{district}/{college}")
    Call<List<College>> getdisplayAllBatchandDistrictt(@Path("district") String district, @Path("college") String college);

    /**
     * Authenticated like the other api/ POSTs: the token in the header and the ArticleDetail
     * serialized by Gson as the body.
     */
    @POST("api/c_article/")
    Call<ArticleDetailResponse> postArticle(@Header("Authorization") String authToken, @Body ArticleDetail articleDetail);



}
