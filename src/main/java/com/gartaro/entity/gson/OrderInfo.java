/*
 * Flat data record for an order: numeric ids for the order, organization, cineplex, hall and hall
 * clock, a type, a date and start and end times kept as strings, a people count, two payment
 * amounts, order number strings, status codes with their names, media counts, timestamps, training
 * values and nested TeamInfo and OpenSceneInfo objects. Each field is reached through a getter and
 * setter that only read or assign it, with no checks, conversion or links between fields.
 */
package com.gartaro.entity.gson;

public class OrderInfo {

    /**
     * Unlike the -1 defaults used in MsgScoresEntity, the int fields here keep Java's default of
     * 0, so an unset id cannot be told apart from a real id of 0.
     */
    private int order_id;
    private int organization_id;
    private int cineplex_id;
    private int movie_hall_id;
    private int movie_hall_clock_id;
    private int type;
    /**
     * date and the two activity times are plain strings; nothing here parses or checks them, so a
     * caller that compares or formats them must parse them first.
     */
    private String date;
    private String activity_time_start;
    private String activity_time_end;
    private int people_number;
    /**
     * pay_payment and actual_payment are separate ints; no code here ties one to the other, so
     * setting one leaves the other unchanged.
     */
    private int pay_payment;
    private int actual_payment;
    /**
     * order_number and order_number_id are both strings, while order_id is an int; they are
     * independent fields with separate setters.
     */
    private String order_number;
    private String order_number_id;
    private int user_id;
    /**
     * client_statu is kept beside client_statu_name, and statu beside statu_name; each setter
     * changes only its own field, so a code and its name can disagree unless the caller sets both.
     */
    private int client_statu;
    /**
     * Null until set; callers reading team_info or open_scene_info must allow for null.
     */
    private TeamInfo team_info;
    private int group_publish;
    private int score_publish;
    private int statu;
    private String device_number;
    /**
     * video_number and photo_number are counts stored as ints with no range check, so any int,
     * negative included, is accepted.
     */
    private int video_number;
    private int photo_number;
    /**
     * updated_time and created_time are strings like date, kept unparsed.
     */
    private String updated_time;
    private String created_time;
    /**
     * begin_training and end_training are plain ints read and written as given; nothing here
     * relates them to statu or the activity times.
     */
    private int begin_training;
    private int end_training;
    private String client_statu_name;
    private String statu_name;
    private OpenSceneInfo open_scene_info;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public int getCineplex_id() {
        return cineplex_id;
    }

    public void setCineplex_id(int cineplex_id) {
        this.cineplex_id = cineplex_id;
    }

    public int getMovie_hall_id() {
        return movie_hall_id;
    }

    public void setMovie_hall_id(int movie_hall_id) {
        this.movie_hall_id = movie_hall_id;
    }

    public int getMovie_hall_clock_id() {
        return movie_hall_clock_id;
    }

    public void setMovie_hall_clock_id(int movie_hall_clock_id) {
        this.movie_hall_clock_id = movie_hall_clock_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActivity_time_start() {
        return activity_time_start;
    }

    public void setActivity_time_start(String activity_time_start) {
        this.activity_time_start = activity_time_start;
    }

    public String getActivity_time_end() {
        return activity_time_end;
    }

    public void setActivity_time_end(String activity_time_end) {
        this.activity_time_end = activity_time_end;
    }

    public int getPeople_number() {
        return people_number;
    }

    public void setPeople_number(int people_number) {
        this.people_number = people_number;
    }

    public int getPay_payment() {
        return pay_payment;
    }

    public void setPay_payment(int pay_payment) {
        this.pay_payment = pay_payment;
    }

    public int getActual_payment() {
        return actual_payment;
    }

    public void setActual_payment(int actual_payment) {
        this.actual_payment = actual_payment;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_number_id() {
        return order_number_id;
    }

    public void setOrder_number_id(String order_number_id) {
        this.order_number_id = order_number_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getClient_statu() {
        return client_statu;
    }

    public void setClient_statu(int client_statu) {
        this.client_statu = client_statu;
    }

    public TeamInfo getTeam_info() {
        return team_info;
    }

    public void setTeam_info(TeamInfo team_info) {
        this.team_info = team_info;
    }

    public int getGroup_publish() {
        return group_publish;
    }

    public void setGroup_publish(int group_publish) {
        this.group_publish = group_publish;
    }

    public int getScore_publish() {
        return score_publish;
    }

    public void setScore_publish(int score_publish) {
        this.score_publish = score_publish;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getDevice_number() {
        return device_number;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public int getVideo_number() {
        return video_number;
    }

    public void setVideo_number(int video_number) {
        this.video_number = video_number;
    }

    public int getPhoto_number() {
        return photo_number;
    }

    public void setPhoto_number(int photo_number) {
        this.photo_number = photo_number;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getBegin_training() {
        return begin_training;
    }

    public void setBegin_training(int begin_training) {
        this.begin_training = begin_training;
    }

    public int getEnd_training() {
        return end_training;
    }

    public void setEnd_training(int end_training) {
        this.end_training = end_training;
    }

    public String getClient_statu_name() {
        return client_statu_name;
    }

    public void setClient_statu_name(String client_statu_name) {
        this.client_statu_name = client_statu_name;
    }

    public String getStatu_name() {
        return statu_name;
    }

    public void setStatu_name(String statu_name) {
        this.statu_name = statu_name;
    }

    public OpenSceneInfo getOpen_scene_info() {
        return open_scene_info;
    }

    public void setOpen_scene_info(OpenSceneInfo open_scene_info) {
        this.open_scene_info = open_scene_info;
    }


}
