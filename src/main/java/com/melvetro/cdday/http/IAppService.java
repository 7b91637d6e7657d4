/*
 * Declares the app's HTTP endpoints for Retrofit: home config, meetings, letters, diaries,
 * subscription prices, record backup and pull, holidays and star data. Most requests carry one
 * form field named data holding a string built by the caller; the others send a prepared
 * RequestBody as the raw body. Flowable methods serve RxJava chains and need an RxJava 2 call
 * adapter on the Retrofit instance, while Call methods are executed or enqueued by the caller.
 */
package com.melvetro.cdday.http;

import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.base.BaseEntityNoData;
import com.melvetro.cdday.future.entity.DefaultLetterResp;
import com.melvetro.cdday.future.entity.MyLetterResp;
import com.melvetro.cdday.main.entity.AppConfigEntity;
import com.melvetro.cdday.main.entity.BatchBackUpResponse;
import com.melvetro.cdday.main.entity.BatchPullResponse;
import com.melvetro.cdday.main.entity.HolidayEntity;
import com.melvetro.cdday.main.entity.StarEntity;
import com.melvetro.cdday.meet.entity.MatterListResp;
import com.melvetro.cdday.meet.entity.ServerDiaryResp;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;
import com.melvetro.cdday.pay.entity.PayRespEntity;
import com.melvetro.cdday.pay.entity.PayTypeRespEntity;
import com.melvetro.cdday.zxc.AstroResp;

import okhttp3.RequestBody;
import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the Retrofit base URL; methods whose annotation holds a full URL,
 * such as the astro and the two pay endpoints, bypass it. Paths are sent exactly as written, so
 * they must match the server's spelling. getHolidayList returns HolidayEntity itself rather than a
 * BaseEntity wrapper, so its response is parsed in the entity's own shape.
 */
public interface IAppService {
    /**
     * A GET, so data goes into the query string and is URL-encoded there.
     */
    @GET("https://astro-api.example/api/horoscope/openAstro")
    Flowable<BaseEntity<AstroResp>> getZxcData(@Query("data") String data);
    //获取首页信息
    @FormUrlEncoded
    @POST("/Api/Index/Index")
    Flowable<BaseEntity<AppConfigEntity>> getIndex(@Field("data") String data);
    //上传日程活动
    @FormUrlEncoded
    @POST("/Api/Meeting/MeetingOpreate")
    Call<BaseEntityNoData> uploadMatter(@Field("data") String data);
    /**
     * Same endpoint as the form version above. This overload sends the body as given, with the
     * RequestBody's own content type, and Java picks the overload by argument type.
     */
    @POST("/Api/Meeting/MeetingOpreate")
    Call<BaseEntityNoData> uploadMatter(@Body RequestBody map);
    /**
     * Flowable form of the form-encoded upload, for RxJava callers.
     */
    @FormUrlEncoded
    @POST("/Api/Meeting/MeetingOpreate")
    Flowable<BaseEntityNoData> uploadMatterFlow(@Field("data") String data);
    //日程活动列表
    @FormUrlEncoded
    @POST("/Api/Meeting/MeetingList")
    Call<BaseEntity<MatterListResp>> getMatterList(@Field("data") String data);
    /**
     * Flowable form of getMatterList with the same request.
     */
    @FormUrlEncoded
    @POST("/Api/Meeting/MeetingList")
    Flowable<BaseEntity<MatterListResp>> getMatterListFlow(@Field("data") String data);
    //修改活动背景
    @POST("/Api/Meeting/MeetingBgImgOperate")
    Flowable<BaseEntityNoData> changeMatterBg(@Body RequestBody map);
    //删除活动背景
    @FormUrlEncoded
    @POST("/Api/Meeting/MeetingBgImgDel")
    Flowable<BaseEntityNoData> deleteMatterBg(@Field("data") String data);
    //删除活动
    @FormUrlEncoded
    @POST("/Api/Meeting/MeetingDel")
    Flowable<BaseEntityNoData> delMeeting(@Field("data") String data);
    //获取默认信件
    @FormUrlEncoded
    @POST("/Api/Letter/LetterDefaultNoLogin")
    Flowable<BaseEntity<DefaultLetterResp>> getLetterDefaultNoLogin(@Field("data") String data);
    //编写信件
    @FormUrlEncoded
    @POST("/Api/Letter/LetterOpreate")
    Flowable<BaseEntityNoData> letterOpreate(@Field("data") String data);
    //我的信件以及给我的信件
    @FormUrlEncoded
    @POST("/Api/Letter/LetterList")
    Flowable<BaseEntity<MyLetterResp>> getMyLetterList(@Field("data") String data);
    //上传日记
    @POST("/Api/MeetingDoList/MeetingDoListOpreate")
    Flowable<BaseEntity<UploadDiaryResp>> uploadDiary(@Body RequestBody map);
    /**
     * Call form of uploadDiary, for callers that need a blocking execute or their own enqueue. The
     * two backupSchedule overloads below likewise share one path but differ in body and in
     * response type, and updateSchedule posts to that same path.
     */
    @POST("/Api/MeetingDoList/MeetingDoListOpreate")
    Call<BaseEntity<UploadDiaryResp>> uploadDiaryCall(@Body RequestBody map);
    //获取日记列表
    @FormUrlEncoded
    @POST("/Api/MeetingDoList/MeetingDoList")
    Flowable<BaseEntity<ServerDiaryResp>> listDiary(@Field("data") String data);
    //删除日记
    @FormUrlEncoded
    @POST("/Api/MeetingDoList/MeetingDoListDel")
    Flowable<BaseEntityNoData> deleteDiary(@Field("data") String data);
    //获取时间轴列表
    @FormUrlEncoded
    @POST("/Api/MeetingDoList/MeetingDoListLoveDefaultNoLogin")
    Flowable<BaseEntity<ServerDiaryResp>> loveListNoLogin(@Field("data") String data);
    //添加时间轴
    @FormUrlEncoded
    @POST("/Api/MeetingDoList/MeetingLoveDefaultDoListAdd")
    Flowable<BaseEntityNoData> addDefaultLoveList(@Field("data") String data);
    //获取充值项目列表(订阅)
    @FormUrlEncoded
    @POST("https://pay-api.example/Api/PayCommodity/PayCommodityList")
    Flowable<BaseEntity<PayRespEntity>> getPayPrice(@Field("data") String data);
    //充值类型
    @FormUrlEncoded
    @POST("https://pay-api.example/Api/PayCommodity/PayTypeList")
    Flowable<BaseEntity<PayTypeRespEntity>> getPayType(@Field("data") String data);
    //记录列表
    @FormUrlEncoded
    @POST("/Api/Schedule/ScheduleList")
    Call<BaseEntity<BatchPullResponse>> batchPull(@Field("data") String data);
    //记录备份
    @FormUrlEncoded
    @POST("/Api/Schedule/ScheduleOpreate")
    Call<BaseEntityNoData> backupSchedule(@Field("data") String data);
    //记录备份
    @POST("/Api/Schedule/ScheduleOpreate")
    Call<BaseEntity<BatchBackUpResponse>> backupSchedule(@Body RequestBody data);
    //上传背景
    @POST("/Api/Schedule/ScheduleBgImgOperate")
    Call<BaseEntity<BatchBackUpResponse>> updateBg(@Body RequestBody data);
    //删除背景
    @FormUrlEncoded
    @POST("/Api/Schedule/ScheduleBgImgDel")
    Call<BaseEntityNoData> deleteBg(@Field("data") String data);
    //新增ToDo
    @FormUrlEncoded
    @POST("/Api/ScheduleDoList/ScheduleDoListOpreate")
    Call<BaseEntityNoData> addToDo(@Field("data") String data);
    //更新记录
    @FormUrlEncoded
    @POST("/Api/Schedule/ScheduleOpreate")
    Call<BaseEntityNoData> updateSchedule(@Field("data") String data);
    //删除ToDo
    @FormUrlEncoded
    @POST("/Api/ScheduleDoList/ScheduleDoListDel")
    Call<BaseEntityNoData> delToDo(@Field("data") String data);
    //删除记录
    @FormUrlEncoded
    @POST("/Api/Schedule/ScheduleDel")
    Call<BaseEntityNoData> deleteSchedule(@Field("data") String data);
    //节假日、节气与调休
    @FormUrlEncoded
    @POST("/Api/Holiday/HolidayList")
    Flowable<HolidayEntity> getHolidayList(@Field("data") String data);
    //星座详情
    @FormUrlEncoded
    @POST("/Api/FortuneCommon/List")
    Flowable<BaseEntity<StarEntity>> getStarInfo(@Field("data") String data);

}
