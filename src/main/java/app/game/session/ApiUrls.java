/*
 * Builds the HTTP and WebSocket addresses the app calls from two base addresses held by a lazily
 * created singleton. switchEnvironment sets both bases at once: a server setting wins, then an
 * environment prefix, then the default pair. setServer stores the setting and reapplies it to the
 * singleton. Every getter joins its fixed path to the current base at call time, so an address
 * built before a switch keeps the old host. Party paths use the event base; all other paths use
 * the image base.
 */
package app.game.session;

public class ApiUrls {

    /**
     * The server-address setting, e.g. "http://127.0.0.1:8080": the system property
     * "redgame.server" or setServer(). Unset (null), the given addresses stay; set, every HTTP and
     * WebSocket address the app builds goes to it (ApiUrls, and each RetrofitClient request).
     */
    public static String server = System.getProperty("redgame.server");

    /**
     * Base for the party_ipas getters and buildEventUrl. Every branch of switchEnvironment assigns
     * both bases, and the constructor runs it, so these initial values are replaced before any
     * getter reads them.
     */
    private String eventBaseUrl = "https://event.gameapp.example";
    /**
     * Base for buildImageUrl and every non-party getter, including the WebSocket ones. The getters
     * add paths that already begin with a slash, so the base must not end with one.
     */
    private String imageBaseUrl = "http://img.gameapp.example:5080";

    /**
     * Runs once through the holder. A server setting present when the class loads applies at once;
     * otherwise the default pair is chosen, because an empty env matches neither prefix.
     */
    ApiUrls() {
        switchEnvironment("");
    }

    /**
     * Updates only the singleton. Passing null brings back the default pair, not an earlier L or G
     * choice, because the environment is reapplied as empty.
     */
    public static void setServer(String url) {
        server = url;
        getInstance().switchEnvironment("");
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, on the
     * first getInstance call, and class initialization runs once even across threads.
     */
    private static class ApiUrlsInstanceHolder {
        private static final ApiUrls instance = new ApiUrls();

        public static ApiUrls getInstance() {
            return ApiUrlsInstanceHolder.instance;
        }
    }

    public static ApiUrls getInstance() {
        return ApiUrlsInstanceHolder.getInstance();
    }

    /**
     * Always inserts a slash. "list" gives base + "/list", while "/list" gives base + "//list".
     */
    public String buildEventUrl(String appendix) {
        return eventBaseUrl + "/" + appendix;
    }

    /**
     * Avoids the doubled slash: "a.png" and "/a.png" both give base + "/a.png". A null appendix
     * throws NullPointerException from startsWith.
     */
    public String buildImageUrl(String appendix) {
        if (appendix.startsWith("/")) {
            return imageBaseUrl + appendix;
        }
        return imageBaseUrl + "/" + appendix;
    }

    /**
     * The branch order matters. A non-null server gives both bases the same address, so event and
     * image paths share one host, and env is not read at all. Otherwise only the first character
     * decides, case-sensitively: "L1" picks the L pair and "l1" falls to the default. A null env
     * throws only when server is null.
     */
    public void switchEnvironment(String env) {
        if (server != null) {
            eventBaseUrl = server;
            imageBaseUrl = server;
        } else if (env.startsWith("L")){
            eventBaseUrl = "http://192.168.1.42:9501";
            imageBaseUrl = "http://192.168.1.42:5081";
        } else if (env.startsWith("G")){
            eventBaseUrl = "http://203.0.113.10:11100";
            imageBaseUrl = "http://203.0.113.10:11110";
        } else {
            eventBaseUrl = "https://event.gameapp.example";
            imageBaseUrl = "http://img.gameapp.example:5080";
        }
    }

    /**
     * The party_ipas getters below read eventBaseUrl on each call and add no separator check, so a
     * server setting ending in a slash doubles it in every address.
     */
    public String getPartyActivityV2ListUrl() {
        return eventBaseUrl + "/party_ipas/activity_v2/list";
    }

    public String getPartyActivityV2LinksUrl() {
        return eventBaseUrl + "/party_ipas/activity_v2/links";
    }

    public String getPartyActivityV2LinkListUrl() {
        return eventBaseUrl + "/party_ipas/activity_v2/link/list";
    }

    /**
     * Built on the image base, so it goes to the image host rather than the event host unless a
     * server setting makes them one.
     */
    public String getAnswerPadBindingUrl() {
        return imageBaseUrl + "/answerPad/binding";
    }

    public String getPartyStatusModelUrl() {
        return eventBaseUrl + "/party_ipas/activity/statu/model";
    }

    public String getPartyDoneModelUrl() {
        return eventBaseUrl + "/party_ipas/activity/statu/done_model";
    }

    public String getPartyActivityAssistantListUrl() {
        return eventBaseUrl + "/party_ipas/activity_assistant/list";
    }

    public String getPartyCineplexListUrl() {
        return eventBaseUrl + "/party_ipas/cineplex/list";
    }

    public String getPartyBindUrl() {
        return eventBaseUrl + "/party_ipas/bind";
    }

    public String getPartyDefaultOpenSceneUrl() {
        return eventBaseUrl + "/party_ipas/default/open_scene";
    }

    /**
     * Returns the same address as getPartyActivityGroupsUrl; changing the path in one leaves the
     * other as it is.
     */
    public String getPartyGroupsUrl() {
        return eventBaseUrl + "/party_ipas/activity/groups";
    }

    public String getGroupNameUrl() {
        return imageBaseUrl + "/group/name";
    }

    public String getPartyPeopleListUrl() {
        return eventBaseUrl + "/party_ipas/activity/people/list";
    }

    public String getPartyPeopleUrl() {
        return eventBaseUrl + "/party_ipas/activity/people";
    }

    public String getPartyPeoplesUrl() {
        return eventBaseUrl + "/party_ipas/activity/peoples";
    }

    public String getMovieHallListUrl() {
        return eventBaseUrl + "/party_ipas/movie_hall/list";
    }

    public String getMovieHallInfoUrl() {
        return eventBaseUrl + "/party_ipas/movie_hall/info";
    }

    public String getDrawLotteryUrl() {
        return eventBaseUrl + "/party_ipas/draw_lottery";
    }

    public String getOpenSceneEffectsListUrl() {
        return eventBaseUrl + "/party_ipas/activity/open_scene_effects/list";
    }

    public String getOrderInfoUrl() {
        return eventBaseUrl + "/party_ipas/order_v2/info";
    }

    public String getPartyLargeScreenBindUrl() {
        return eventBaseUrl + "/party_ipas/large_screen/bind";
    }

    public String getLargeScreenInfosUrl() {
        return eventBaseUrl + "/party_ipas/large_screen/infos";
    }

    public String getLargeScreenV2SwitchUrl() {
        return eventBaseUrl + "/party_ipas/large_screen_v2/switch";
    }

    public String getLargeScreenSidsUrl() {
        return eventBaseUrl + "/party_ipas/large_screen/sids";
    }

    public String getPartyActivityGroupsUrl() {
        return eventBaseUrl + "/party_ipas/activity/groups";
    }

    public String getPartyOpenSceneUrl() {
        return eventBaseUrl + "/party_ipas/activity/open_scene";
    }

    public String getPartyOpenSceneUnitUrl() {
        return eventBaseUrl + "/party_ipas/activity/open_scene_unit";
    }

    public String getPartyStopModelUrl() {
        return eventBaseUrl + "/party_ipas/activity/statu/stop_model";
    }

    public String getPartyExitModelUrl() {
        return eventBaseUrl + "/party_ipas/activity/statu/exit_model";
    }

    public String getPartyLinkInfosUrl() {
        return eventBaseUrl + "/party_ipas/activity/link/infos";
    }

    public String getTknNcxUrl() {
        return eventBaseUrl + "/party_ipas/tkn_ncx";
    }

    public String getTknUrl() {
        return eventBaseUrl + "/party_ipas/tkn";
    }

    public String getUnTknUrl() {
        return eventBaseUrl + "/party_ipas/un_tkn";
    }

    /**
     * The vyingGame getters, and the scores and game paths placed among them, all build on
     * imageBaseUrl.
     */
    public String getVyingLoginUrl() {
        return imageBaseUrl + "/vyingGame/login";
    }

    public String getVyingLeaveRoomUrl() {
        return imageBaseUrl + "/vyingGame/leaveRoom";
    }

    public String getVyingQuestionUrl() {
        return imageBaseUrl + "/vyingGame/question";
    }

    public String getVyingCheckAnswerUrl() {
        return imageBaseUrl + "/vyingGame/checkAnswer";
    }

    public String getVyingReadyUrl() {
        return imageBaseUrl + "/vyingGame/ready";
    }

    public String getVyingShowScoreUrl() {
        return imageBaseUrl + "/vyingGame/showScore";
    }

    public String getVyingGameOverUrl() {
        return imageBaseUrl + "/vyingGame/gameOver";
    }

    public String getVyingStartUrl() {
        return imageBaseUrl + "/vyingGame/start";
    }

    public String getVyingAgainUrl() {
        return imageBaseUrl + "/vyingGame/again";
    }

    public String getVyingScoreRankingListUrl() {
        return imageBaseUrl + "/vyingGame/scoreRankingList";
    }

    public String getVyingScoreRankingEditUrl() {
        return imageBaseUrl + "/vyingGame/scoreRankingEdit";
    }

    public String getScoreRankingEditInfoUrl() {
        return imageBaseUrl + "/vyingGame/scoreRankingEditInfo";
    }

    public String getScoresChangeUrl() {
        return imageBaseUrl + "/scores/change";
    }

    public String getVyingChangeRoomUrl() {
        return imageBaseUrl + "/vyingGame/changeRoom";
    }

    public String getVyingCreateRoomUrl() {
        return imageBaseUrl + "/vyingGame/createRoom";
    }

    public String getScoresClearUrl() {
        return imageBaseUrl + "/scores/clear";
    }

    public String getVyingScoresClearUrl() {
        return imageBaseUrl + "/vyingGame/scores/clear";
    }

    public String getPoetryStartUrl() {
        return imageBaseUrl + "/poetryGame/start";
    }

    public String getPoetryGameOverUrl() {
        return imageBaseUrl + "/poetryGame/gameOver";
    }

    public String getPoetryQuestionUrl() {
        return imageBaseUrl + "/poetryGame/getQuestion";
    }

    /**
     * Not under poetryGame: frequency/max and haveNextRound sit under the shared game segment.
     */
    public String getFrequencyMaxUrl() {
        return imageBaseUrl + "/game/frequency/max";
    }

    public String getPoetryCheckAnswerUrl() {
        return imageBaseUrl + "/poetryGame/checkAnswer";
    }

    public String getHaveNextRoundUrl() {
        return imageBaseUrl + "/game/haveNextRound";
    }

    public String getPoetryAgainUrl() {
        return imageBaseUrl + "/poetryGame/again";
    }

    public String getTsrStartUrl() {
        return imageBaseUrl + "/tsrGame/start";
    }

    public String getTsrQuestionUrl() {
        return imageBaseUrl + "/tsrGame/question";
    }

    public String getTsrCheckAnswerUrl() {
        return imageBaseUrl + "/tsrGame/checkAnswer";
    }

    public String getTsrGameOverUrl() {
        return imageBaseUrl + "/tsrGame/gameOver";
    }

    public String getTsrAgainUrl() {
        return imageBaseUrl + "/tsrGame/again";
    }

    public String getQuickAnswerStartUrl() {
        return imageBaseUrl + "/quickAnswer/start";
    }

    public String getQuickAnswerQuestionUrl() {
        return imageBaseUrl + "/quickAnswer/getQuestion";
    }

    public String getQuickAnswerCheckAnswerUrl() {
        return imageBaseUrl + "/quickAnswer/checkAnswer";
    }

    public String getQuickAnswerGameOverUrl() {
        return imageBaseUrl + "/quickAnswer/gameOver";
    }

    public String getQuickAnswerAgainUrl() {
        return imageBaseUrl + "/quickAnswer/again";
    }

    public String getTsrShowScoreUrl() {
        return imageBaseUrl + "/tsrGame/showScore";
    }

    public String getHistoryStepsUrl() {
        return imageBaseUrl + "/historyGame/steps";
    }

    public String getHistoryGameStartUrl() {
        return imageBaseUrl + "/historyGame/start";
    }

    public String getHistoryGameOverUrl() {
        return imageBaseUrl + "/historyGame/gameOver";
    }

    public String getBatonGameStartUrl() {
        return imageBaseUrl + "/batonGame/start";
    }

    public String getBatonGameAgainUrl() {
        return imageBaseUrl + "/batonGame/again";
    }

    public String getBatonGameQuestionUrl() {
        return imageBaseUrl + "/batonGame/getQuestion";
    }

    public String getBatonGameCheckAnswerUrl() {
        return imageBaseUrl + "/batonGame/checkAnswer";
    }

    public String getBatonGameOverUrl() {
        return imageBaseUrl + "/batonGame/gameOver";
    }

    /**
     * The quickAnswer segment here is nested under songListen, so this address differs from
     * getQuickAnswerStartUrl.
     */
    public String getSongListenStartUrl() {
        return imageBaseUrl + "/songListen/quickAnswer/start";
    }

    public String getFlyingFlowerQuestionUrl() {
        return imageBaseUrl + "/flyingFlowerOrderGame/question";
    }

    public String getFlyingFlowerStartUrl() {
        return imageBaseUrl + "/flyingFlowerOrderGame/start";
    }

    public String getFlyingFlowerAgainUrl() {
        return imageBaseUrl + "/flyingFlowerOrderGame/again";
    }

    public String getFlyingFlowerGameOverUrl() {
        return imageBaseUrl + "/flyingFlowerOrderGame/gameOver";
    }

    public String getFlyingFlowerWinTeamUrl() {
        return imageBaseUrl + "/flyingFlowerOrderGame/win_team";
    }

    public String getChickenHairQuestionUrl() {
        return imageBaseUrl + "/chickenHairLetterGame/question";
    }

    public String getChickenHairStartUrl() {
        return imageBaseUrl + "/chickenHairLetterGame/start";
    }

    public String getChickenHairCheckAnswerUrl() {
        return imageBaseUrl + "/chickenHairLetterGame/checkAnswer";
    }

    public String getChickenHairGameOverUrl() {
        return imageBaseUrl + "/chickenHairLetterGame/gameOver";
    }

    public String getFillContentStartUrl() {
        return imageBaseUrl + "/fillcontent/start";
    }

    public String getFillContentQuestionUrl() {
        return imageBaseUrl + "/fillcontent/question";
    }

    public String getFillContentCheckAnswerUrl() {
        return imageBaseUrl + "/fillcontent/checkAnswer";
    }

    public String getFillContentGameOverUrl() {
        return imageBaseUrl + "/fillcontent/gameOver";
    }

    public String getFillContentAgainUrl() {
        return imageBaseUrl + "/fillcontent/again";
    }

    /**
     * Returns an http or https address, not a ws one. WebSocketManager.connect rewrites the
     * scheme, so these can be passed to it directly.
     */
    public String getWsVyingGameUrl() {
        return imageBaseUrl + "/ws/vyingGame";
    }

    public String getWsRobAnswerUrl() {
        return imageBaseUrl + "/ws/robAnswer";
    }

    public String getMyCompanyUrl() {
        return imageBaseUrl + "/company/my_company";
    }

    public String getCompanyUrl() {
        return imageBaseUrl + "/company";
    }

    /**
     * Same address as getGroupNameUrl.
     */
    public String getGroupNameV2Url() {
        return imageBaseUrl + "/group/name";
    }
}
