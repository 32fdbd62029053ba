package garvirex.edu.pk.webservice_api;

import garvirex.edu.pk.model.AppDataResponse;
import garvirex.edu.pk.model.DefaultResponse;
import garvirex.edu.pk.model.ExamYearResponse;
import garvirex.edu.pk.model.InstituteList;
import garvirex.edu.pk.model.NewsResponse;
import garvirex.edu.pk.model.ResultResponse;
import garvirex.edu.pk.model.RollNoSlipResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

// interface use for GET and POST methods
public interface API {

    //POST METHOD for Retrieve Exam Year
    @Multipart
    @POST("garvirex_v1.php")
    Call<ExamYearResponse> getExamYears(@PartMap Map<String, RequestBody> args);

    //POST METHOD for Retrieve Result
    @Multipart
    @POST("garvirex_v1.php")
    Call<ResultResponse> getResult(@PartMap Map<String, RequestBody> args);

    //POST METHOD for Retrieve Roll No Slip
    @Multipart
    @POST("garvirex_v1.php")
    Call<RollNoSlipResponse> getRollNoSlip(@PartMap Map<String, RequestBody> args);

    //POST METHOD for Retrieve Notifications
    @Multipart
    @POST("garvirex_v1.php")
    Call<NewsResponse> getNotifications(@PartMap Map<String, RequestBody> args);

    //POST METHOD for Register Device
    @Multipart
    @POST("garvirex_v1.php")
    Call<DefaultResponse> registerDevice(@PartMap Map<String, RequestBody> args);

    //POST METHOD for Retrieve App Data
    @Multipart
    @POST("garvirex_v1.php")
    Call<AppDataResponse> getAppData(@PartMap Map<String, RequestBody> args);


    //POST METHOD for Retrieve Affiliated Institutions
    @Multipart
    @POST("garvirex_v1.php")
    Call<InstituteList.InstituteResponse> getAffiliatedInstitution(@PartMap Map<String, RequestBody> args);

    // GET METHOD for submit inquiry
    @GET("setInquery?")
    Call<DefaultResponse> submitInquiry(@QueryMap Map<String, String> options);
}
