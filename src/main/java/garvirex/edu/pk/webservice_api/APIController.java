/*
 * Builds one Retrofit client for the app's web service when the class loads, and hands out typed
 * Call objects through the shared instance from getInstance. Callers fill a map of form parts,
 * usually with createPartFromString, including an ACTION entry that names the server operation,
 * and pass it to a forwarding method. Every multipart method posts to the same endpoint, so that
 * ACTION part is what tells the requests apart. The returned Call is not sent yet; the caller runs
 * it with enqueue or execute.
 */
package garvirex.edu.pk.webservice_api;

import android.support.annotation.NonNull;

import garvirex.edu.pk.model.AppDataResponse;
import garvirex.edu.pk.model.DefaultResponse;
import garvirex.edu.pk.model.ExamYearResponse;
import garvirex.edu.pk.model.InstituteList;
import garvirex.edu.pk.model.NewsResponse;
import garvirex.edu.pk.model.ResultResponse;
import garvirex.edu.pk.model.RollNoSlipResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.PartMap;

public class APIController {

	/**
	 * Created eagerly when the class initialises, so the constructor and its base-URL lookup run
	 * once, the first time the class is touched.
	 */
	private static APIController instance = new APIController();
	public static final String MULTIPART_FORM_DATA = "multipart/form-data";
	/**
	 * Part name under which callers put the operation to run, for example ACTION_GET_NOTIFICATION;
	 * because the endpoint is shared, a map without this entry names no operation.
	 */
	public static String ACTION = "action";
	public static String KEY_EXAM = "exam";
	public static String KEY_ROLL_NO = "rollNo";
	public static final String KEY_STD_REG = "regNo";
	public static final String KEY_STD_NAME = "stdName";
	public static final String KEY_STD_FNAME = "stdfName";
	public static final String KEY_INSTT_ID = "insttId";
	public static String ACTION_GET_EXAM_YEARS = "getExamYears";
	public static String ACTION_GET_ROLL_NO_SLIP_YEARS = "getRollNoSlipYears";
	public static String ACTION_GET_RESULT = "getResult";
	public static String ACTION_GET_ROLL_NO_SLIP = "getRollNoSlip";
	public static String ACTION_GET_NOTIFICATION = "getNotifications";
	public static String ACTION_REGISTER_DEVICE = "registerDevice";
	public static final String ACTION_GET_APP_DATA = "getAppData";
	public static final String ACTION_GET_INSTITUTIONS = "getInstitutions";
	private static final String BASE_URL = "https://dev.example/garvirex//ws/";
	private static OkHttpClient httpClient = new OkHttpClient();
	private API apiService;

	private APIController() {
		Retrofit retrofit = createAdapter().build();
		apiService = retrofit.create(API.class);
	}

	public static APIController getInstance() {
		return instance;
	}

	private Retrofit.Builder createAdapter() {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		// Level NONE keeps the interceptor in the chain but logs nothing; raise it here to see the
		// request and response traffic.
		interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		// Connect and read are each allowed 60 seconds before the call fails with a timeout.
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(interceptor).readTimeout(60, TimeUnit.SECONDS)
				.connectTimeout(60, TimeUnit.SECONDS).build();

		// The system property "garvirex.baseUrl" points the app at another server, such as the
		// stand-in on this machine.
		return new Retrofit.Builder().baseUrl(System.getProperty("garvirex.baseUrl", BASE_URL)).client(client)
				.addConverterFactory(GsonConverterFactory.create());
	}



	@NonNull
	public static RequestBody createPartFromString(String descriptionString) {
		// Wraps a plain string as a part body typed multipart/form-data; the map key it is stored
		// under becomes the part name, e.g. ACTION mapped to createPartFromString("getResult").
		return RequestBody.create(
				MediaType.parse(APIController.MULTIPART_FORM_DATA), descriptionString);
	}

	// GET EXAM YEAR
	public Call<ExamYearResponse> getExamYears(Map<String, RequestBody> data) {

		return apiService.getExamYears(data);
	}

	// GET Result
	public Call<ResultResponse> getResult(@PartMap Map<String, RequestBody> data) {

		return apiService.getResult(data);
	}

	// GET Roll No Slip
	public Call<RollNoSlipResponse> getRollNoSlip(
			@PartMap Map<String, RequestBody> data) {

		return apiService.getRollNoSlip(data);
	}

	// GET Notifications
	public Call<NewsResponse> getNotifications(
			@PartMap Map<String, RequestBody> data) {

		return apiService.getNotifications(data);
	}

	// Register Device
	public Call<DefaultResponse> registerDevice(
			@PartMap Map<String, RequestBody> data) {

		return apiService.registerDevice(data);
	}

	// GET App Data
	public Call<AppDataResponse> getAppData(
			@PartMap Map<String, RequestBody> data) {

		return apiService.getAppData(data);
	}

	// GET Institutions
	public Call<InstituteList.InstituteResponse> getAffiliatedInstitution(
			@PartMap Map<String, RequestBody> data) {

		return apiService.getAffiliatedInstitution(data);
	}

	// Submit your enquiry
	public Call<DefaultResponse> submitInquiry(HashMap<String, String> params) {
		// Sends params as URL query parameters on a GET to setInquery relative to the base URL,
		// not as multipart parts, so no ACTION entry is used.
		return apiService.submitInquiry(params);
	}
}
