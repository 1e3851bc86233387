/*
 * Declares the app's HTTP calls as a Retrofit interface, which RetrofitClient turns into one
 * shared proxy whose methods each build one request. Most methods take their address as an @Url
 * argument, resolved against the client's base URL, so the caller picks the endpoint and even the
 * host. A few use a fixed template path instead. Each method returns a cold RxJava Observable:
 * nothing is sent until subscription, each subscription sends the request again, and an HTTP error
 * status arrives as an error signal. Bodies are Gson JsonObject or JsonArray trees, and replies
 * are parsed into the ApiResult, ApiListResult or ApiListTotalResult wrappers, or into a bare
 * type.
 */
package app.net.api;

import com.gartaro.entity.gson.ActInfo;
import com.gartaro.entity.gson.ActStatusInfo;
import com.gartaro.entity.gson.ActUnitNameInfo;
import com.gartaro.entity.gson.ActivateInfo;
import com.gartaro.entity.gson.AdInfo;
import com.gartaro.entity.gson.AnswerScoresEntity;
import com.gartaro.entity.gson.AssistantInfo;
import com.gartaro.entity.gson.AuditionOrderInfo;
import com.gartaro.entity.gson.BindInfo;
import com.gartaro.entity.gson.CineplexInfo;
import com.gartaro.entity.gson.DefaultOpenInfo;
import com.gartaro.entity.gson.DevGroupInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.FeatherQuestionInfo;
import com.gartaro.entity.gson.FhlQuestionInfo;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.entity.gson.GroupPeople;
import com.gartaro.entity.gson.HallInfo;
import com.gartaro.entity.gson.IpLocationInfo;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.entity.gson.LoginInfo;
import com.gartaro.entity.gson.LotteryInfo;
import com.gartaro.entity.gson.LotteryResult;
import com.gartaro.entity.gson.OpenSceneInfo;
import com.gartaro.entity.gson.OrderInfo;
import com.gartaro.entity.gson.PoetryQuestionResult;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.entity.gson.QuestionNameInfo;
import com.gartaro.entity.gson.RankingScore;
import com.gartaro.entity.gson.RoomInfo;
import com.gartaro.entity.gson.ScreenInfo;
import com.gartaro.entity.gson.UpdateInfo;
import com.gartaro.entity.gson.VyingCheckAnswer;
import com.gartaro.entity.gson.VyingScoreData;
import com.gartaro.entity.gson.WeatherInfo;
import com.gartaro.http.result.ApiListResult;
import com.gartaro.http.result.ApiListTotalResult;
import com.gartaro.http.result.ApiResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import app.net.api.interceptor.Timeout;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 程序接口，接口地址大多由调用方通过 @Url 传入
 */
public interface ApiService {

    /**
     * Posts the JsonObject body to the caller-supplied URL; the Gson converter writes the tree as
     * given, so its field names must already match what the endpoint reads.
     */
    @POST
    Observable<ApiResult<QuestionInfo>> getQuestionInfo(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<AuditionOrderInfo>> createAuditionOrder(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<FeatherQuestionInfo>> getFeatherQuestion(@Url String url);

    /**
     * A PUT whose reply is a list: the wrapper type in the return type decides how Gson reads the
     * reply, so it must match the reply's JSON shape.
     */
    @PUT
    Observable<ApiListResult<LotteryResult>> getLotteryResult(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> setNext(@Url String url);

    /**
     * The Authorization header comes from the caller on each call rather than from the client, and
     * Retrofit omits the header when the value is null.
     */
    @GET
    Observable<ApiResult<ActUnitNameInfo>> getActUnitNameByToken(@Url String url,
                                                                 @Header("Authorization") String authorization);

    @POST
    Observable<ApiResult<BindInfo>> bindRoom(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListTotalResult<GroupInfo>> getGroupList(@Url String url);

    /**
     * page and size are primitive ints, so both are always sent; for example page 1 and size 20
     * append ?page=1&size=20 to the given URL.
     */
    @GET
    Observable<ApiListTotalResult<CineplexInfo>> getCineplexList(@Url String url, @Query("page") int page,
                                                                 @Query("size") int size);

    @GET
    Observable<ApiResult<ActUnitNameInfo>> getActUnitName(@Url String url, @Query("activity_type_id") int activityTypeId);

    /**
     * Template path: type fills {type}, so type "x" gives /devlibks/activation/app_x,
     * percent-encoded by Retrofit. The leading slash resolves it from the host root of the base
     * URL.
     */
    @PATCH("/devlibks/activation/app_{type}")
    Observable<ApiResult<ActivateInfo>> activation(@Path("type") String type, @Body JsonObject body);

    @POST
    Observable<ApiListResult<Integer>> getIntegerList(@Url String url);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<ApiResult<EmptyData>> leaveGroup(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListResult<QuestionNameInfo>> getQuestionNames(@Url String url);

    @POST
    Observable<ApiResult<PoetryQuestionResult>> getPoetryQuestion(@Url String url, @Body JsonObject body);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<ApiResult<EmptyData>> quitBook(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListResult<DevGroupInfo>> getDeviceList(@Url String url);

    @GET
    Observable<ApiListTotalResult<HallInfo>> getHallList(@Url String url, @Query("cineplex_id") int cineplexId,
                                                         @Query("page") int page, @Query("size") int size);

    @POST
    Observable<ApiListResult<QuestionNameInfo>> getQuestionNameInfo(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiResult<DefaultOpenInfo>> getDefaultOpen(@Url String url, @Query("activity_type_id") int activityTypeId);

    /**
     * A PATCH with no body; everything the server needs must be encoded in the URL.
     */
    @PATCH
    Observable<ApiResult<EmptyData>> changeStatus(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> submitAnswer(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiResult<RoomInfo>> getRoomInfo(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> sendData(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<LoginInfo>> login(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListTotalResult<ScreenInfo>> getScreenConfig(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> report(@Url String url, @Body JsonObject body);

    /**
     * The JsonArray is the whole body, so the JSON payload is a top-level array rather than an
     * object.
     */
    @PUT
    Observable<ApiResult<EmptyData>> uploadTeams(@Url String url, @Body JsonArray body);

    @GET
    Observable<ApiListResult<LinkInfo>> getLinkList(@Url String url);

    /**
     * Returns WeatherInfo directly, not inside an ApiResult, so the reply JSON maps straight onto
     * it; a null key or city is left out of the query string.
     */
    @GET
    Observable<WeatherInfo> getWeather(@Url String url, @Query("key") String key, @Query("city") String city);

    @GET
    Observable<ApiListTotalResult<ActInfo>> getActList(@Url String url);

    @GET
    Observable<ApiResult<ActStatusInfo>> getActInfo(@Url String url, @Query("model") int model);

    @POST
    Observable<ApiListResult<Integer>> queryIntegerList(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiResult<HallInfo>> getHallInfo(@Url String url);

    /**
     * Like getWeather, the reply is read without a wrapper type, and a null key is dropped from
     * the query.
     */
    @GET
    Observable<IpLocationInfo> getIpLocation(@Url String url, @Query("key") String key);

    @PUT
    Observable<ApiResult<EmptyData>> updateExtend(@Url String url, @Body JsonObject body);

    @PUT
    Observable<ApiResult<ActStatusInfo>> updateActStatus(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<Integer>> getRemainingNumber(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> updateToken(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<FhlQuestionInfo>> getFhlQuestion(@Url String url, @Body JsonObject body);

    @PUT
    Observable<ApiResult<EmptyData>> setCardPass(@Url String url, @Body JsonObject body);

    @PATCH("/devlibks/version/info/app_{type}")
    Observable<ApiResult<EmptyData>> reportVersionInfo(@Path("type") String type, @Body JsonObject body);

    @POST
    Observable<ApiListResult<AnswerScoresEntity>> getAnswerScores(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> changePwd(@Url String url, @Body JsonObject body);

    @PUT
    Observable<ApiResult<EmptyData>> addPerformanceActor(@Url String url, @Body JsonArray body);

    @GET
    Observable<ApiResult<LotteryInfo>> getLotteryInfo(@Url String url);

    @GET
    Observable<ApiResult<OrderInfo>> getOrderInfo(@Url String url);

    @POST
    Observable<ApiResult<VyingCheckAnswer>> setVyingCheckAnswer(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListResult<LinkInfo>> getLinkList2(@Url String url);

    @GET
    Observable<ApiResult<VyingScoreData>> getVyingScoreDate(@Url String url);

    @POST
    Observable<ApiResult<QuestionInfo>> getCollectInfo(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<QuestionInfo>> getQuestion(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListTotalResult<AssistantInfo>> getAssistantInfo(@Url String url, @Query("order_sort") int orderSort);

    @PUT
    Observable<ApiResult<ActStatusInfo>> changeActStatus(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<PoetryQuestionResult>> setPoetryAnswer(@Url String url, @Body JsonObject body);

    /**
     * Fills {type} right after checking/, without the app_ prefix that activation and
     * reportVersionInfo put before it.
     */
    @PATCH("/devlibks/updateapp/checking/{type}")
    Observable<ApiResult<UpdateInfo>> checkUpdate(@Path("type") String type, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> bindAudience(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> unbindRoom(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> setCard(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiResult<RoomInfo>> getRoomStatus(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> sendCard(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<LoginInfo>> login2(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> getSelectedState(@Url String url);

    /**
     * The only multipart call: each map entry becomes one part named by its key, so text fields
     * (see RetrofitClient.addTextPart) and file parts share the map. It is also the only call
     * tagged with the custom Timeout annotation, set to 1000.
     */
    @Timeout(timeout = 1000)
    @Multipart
    @PUT
    Observable<ApiResult<EmptyData>> postFile(@Url String url, @PartMap Map<String, RequestBody> parts);

    @POST
    Observable<ApiResult<EmptyData>> rollCallActor(@Url String url, @Body JsonObject body);

    /**
     * All three query parameters are primitive ints and always sent; the parameter name statu is
     * used as written.
     */
    @GET
    Observable<ApiListTotalResult<OpenSceneInfo>> getOpenSceneList(@Url String url, @Query("page") int page,
                                                                   @Query("size") int size, @Query("statu") int statu);

    @PUT
    Observable<ApiResult<EmptyData>> grade(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListTotalResult<GroupPeople>> getGroupPersonInfo(@Url String url, @Query("page") int page,
                                                                   @Query("size") int size,
                                                                   @Query("order_people_group_id") int orderPeopleGroupId);

    @GET
    Observable<ApiResult<AdInfo>> getAdData(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> checkSign(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> askForLeave(@Url String url, @Body JsonObject body);

    @GET
    Observable<ApiListResult<RankingScore>> getRankingScore(@Url String url);

    /**
     * The generic get, post, postArray, put and patch calls let callers hit any endpoint whose
     * reply is read as EmptyData, choosing only the verb and body shape.
     */
    @GET
    Observable<ApiResult<EmptyData>> get(@Url String url);

    @POST
    Observable<ApiResult<EmptyData>> post(@Url String url, @Body JsonObject body);

    @POST
    Observable<ApiResult<EmptyData>> postArray(@Url String url, @Body JsonArray body);

    @PUT
    Observable<ApiResult<EmptyData>> put(@Url String url, @Body JsonObject body);

    @PATCH
    Observable<ApiResult<EmptyData>> patch(@Url String url, @Body JsonObject body);
}
