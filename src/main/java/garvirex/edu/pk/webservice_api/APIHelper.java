/*
 * Runs two background calls through APIController and reports when each one ends over EventBus.
 * getNotifications fetches news and replaces the rows held by TblNotificationController, and
 * registerDevice sends caller-supplied parts as a device registration. Each callback posts a
 * MessageEvent whatever happens: success, an HTTP error, an exception while reading the body, or a
 * request that never completes. Subscribers should therefore read the event as finished, not as
 * succeeded. getInstance must be called before either method so that mContext is set for the
 * database and for error messages.
 */
package garvirex.edu.pk.webservice_api;

import android.content.Context;

import garvirex.edu.pk.database.TblNotificationController;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.DefaultResponse;
import garvirex.edu.pk.model.MessageEvent;
import garvirex.edu.pk.model.NewsResponse;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIHelper {

	private static APIHelper instance;
	private static final String TAG = "APIHelper";
	private static Context mContext;

	public static APIHelper getInstance(Context context) {
		// The context is replaced on every call, even after the instance exists, so callbacks use
		// whichever context was passed most recently.
		mContext = context;
		if (instance == null) {
			instance = new APIHelper();
		}
		return instance;
	}

	public void getNotifications(){

		HashMap<String, RequestBody> data = new HashMap<>();

		// The request carries only the ACTION part and no other parameters.
		data.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_NOTIFICATION));

		Call<NewsResponse> call = APIController.getInstance().getNotifications(data);
		call.enqueue(new Callback<NewsResponse>() {
			@Override
			public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
				int statuscode = response.code();
				try {
					if (response != null && response.isSuccessful()) {

						NewsResponse newsResponse = response.body();
						if (newsResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)){
							TblNotificationController mTblNotificationController = new TblNotificationController(mContext);
							ArrayList<NewsResponse.News> listNews = newsResponse.getNewsList();
							// Old rows are cleared only when at least one item came back, so an
							// empty list keeps the previously stored news instead of wiping it.
							if(listNews.size() > 0){
								mTblNotificationController.deleteAll();
							}
							// Each item is written with the flag true, in the order the server
							// returned it.
							for(int i = 0; i < listNews.size(); i++){
								mTblNotificationController.updateTable(listNews.get(i), true);
							}
						}

					} else {

						// Both branches show the same no-network message, so a 401 gets the same
						// handling as any other error code.
						if (statuscode == 401) {
							Helper.noNetworkMessage(mContext);
						} else {
							Helper.noNetworkMessage(mContext);
						}
					}

				} catch (Exception e) {
					// A null body, status or list ends up here and is only printed; the event
					// below is still posted.
					e.printStackTrace();
				}
				// Posted after every response outcome, so screens waiting on news can refresh from
				// the table.
				MessageEvent messageEvent = new MessageEvent();
				messageEvent.setEventType(MessageEvent.EVENT_UPDATE_NEWS);
				EventBus.getDefault().post(messageEvent);
			}
			@Override
			public void onFailure(Call<NewsResponse> call, Throwable t) {
				MessageEvent messageEvent = new MessageEvent();
				messageEvent.setEventType(MessageEvent.EVENT_UPDATE_NEWS);
				EventBus.getDefault().post(messageEvent);
			}
		});
	}

	public void registerDevice(HashMap<String, RequestBody> params){

		// Adds the ACTION part to the caller's own map, so the map passed in is changed and keeps
		// that entry if it is reused.
		params.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_REGISTER_DEVICE));
		Call<DefaultResponse> call = APIController.getInstance().registerDevice(params);
		call.enqueue(new Callback<DefaultResponse>() {
			@Override
			public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
				int statuscode = response.code();
				try {
					if (response != null && response.isSuccessful()) {

						DefaultResponse defaultResponse = response.body();
						if (defaultResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)){
							Debuger.e(TAG, "register successfully ");
							Debuger.e(TAG, "defaultResponse: "+defaultResponse);
						}

					} else {

						if (statuscode == 401) {
							Helper.noNetworkMessage(mContext);
						} else {
							Helper.noNetworkMessage(mContext);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				MessageEvent messageEvent = new MessageEvent();
				// EVENT_DEVICE_REG is posted on failure as well, so it only marks that the
				// registration attempt has completed.
				messageEvent.setEventType(MessageEvent.EVENT_DEVICE_REG);
				EventBus.getDefault().post(messageEvent);
			}
			@Override
			public void onFailure(Call<DefaultResponse> call, Throwable t) {
				MessageEvent messageEvent = new MessageEvent();
				messageEvent.setEventType(MessageEvent.EVENT_DEVICE_REG);
				EventBus.getDefault().post(messageEvent);
			}
		});
	}
}
