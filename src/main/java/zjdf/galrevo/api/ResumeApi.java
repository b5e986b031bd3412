/*
 * Declares the Retrofit calls the app makes to the resume service: reading, saving and deleting
 * each resume section, uploads, hint lookups for form fields, and a few company and job lists.
 * Most fixed-path endpoints are form-encoded POSTs carrying the user_ticket and appchannel fields,
 * while save methods take a caller-built field map whose keys must match what the server expects.
 * Some paths are declared twice, such as the upload endpoints with multipart and form-field
 * variants, and Get_jcategory_tips with two result types. Responses are parsed into BaseModel
 * wrappers, except fetchUrl, which returns the raw body. Each method only builds a Call; nothing
 * is sent until the caller executes or enqueues it.
 */
package zjdf.galrevo.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.http.PUT;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.entity.ResumeCertificate;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.entity.ResumeEnclosure;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.entity.ResumeJobIntention;
import zjdf.galrevo.entity.ResumeLanguageSkills;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeLenovoEntity;
import zjdf.galrevo.entity.ResumeOthers;
import zjdf.galrevo.entity.ResumeScanEntity;
import zjdf.galrevo.entity.ResumeSkills;
import zjdf.galrevo.entity.ResumeTraining;
import zjdf.galrevo.entity.ResumeWorkExample;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.entity.YlbZtjAliRtcUserInfo;
import zjdf.galrevo.entity.YlbZtjResumeVideoBasic;
import zjdf.galrevo.entity.YlbZtjResumeVideoOss;
import zjdf.galrevo.entity.YlbZtjResumeVideoOssBasic;

/**
 * 描述：简历相关接口
 */
public interface ResumeApi {

    /** 简历管理之获取附件简历列表 */
    @POST("resume/get_attachment_list")
    @FormUrlEncoded
    Call<BaseModel<BaseListItemModel<ResumeEnclosure>>> getAttachmentList(@Field("user_ticket") String user_ticket,
                                                                          @Field("appchannel") String appchannel);

    /** 简历管理之删除附件简历 */
    @POST("resume/delete_attach")
    @FormUrlEncoded
    Call<BaseModel<Object>> deleteAttachment(@Field("attach_id") String attach_id,
                                                @Field("id") String id,
                                                @Field("user_ticket") String user_ticket,
                                                @Field("appchannel") String appchannel);

    /** 简历管理之获取语言技能 */
    @POST("resume/get_lan_skills")
    @FormUrlEncoded
    Call<BaseModel<ResumeLanguageSkills>> getLanguageSkills(@Field("user_ticket") String user_ticket,
                                                            @Field("appchannel") String appchannel);

    /** 简历管理之设置语言技能 */
    @POST("resume/set_lan_skills")
    @FormUrlEncoded
    Call<BaseModel> setLanguageSkills(@Field("user_ticket") String user_ticket,
                                                                    @Field("appchannel") String appchannel,
                                                                    @Field("data") String data);

    /** 简历管理之获取求职意向 */
    @POST("resume/get_intention")
    @FormUrlEncoded
    Call<BaseModel<ResumeJobIntention>> getJobIntention(@Field("user_ticket") String user_ticket,
                                                        @Field("appchannel") String appchannel,
                                                        @Field("version") String version);

    /** 简历管理之设置求职意向 */
    @POST("resume/set_intention")
    @FormUrlEncoded
    Call<BaseModel> setJobIntention(@FieldMap Map<String, String> hash);

    /** 简历管理之获取学历列表 */
    @POST("resume/get_edu_exps")
    @FormUrlEncoded
    Call<BaseModel<ResumeEducation>> getEducation(@Field("user_ticket") String user_ticket,
                                                    @Field("appchannel") String appchannel,
                                                    @Field("id") String id);

    /** 简历管理之设置学历 */
    @POST("resume/set_edu_exp")
    @FormUrlEncoded
    Call<BaseModel> setEducation(@FieldMap Map<String, String> hash);

    /** 简历管理之删除学历 */
    @POST("resume/delete_edu_exp")
    @FormUrlEncoded
    Call<BaseModel> deleteEducation(@Field("edu_exp_id") String edu_exp_id,
                                    @Field("user_ticket") String user_ticket,
                                    @Field("appchannel") String appchannel);

    /** 简历管理之获取专业提示 */
    @POST("resume/get_major_tips")
    @FormUrlEncoded
    Call<BaseModel<List<String>>> getMajorTips(@FieldMap Map<String, String> hash);

    /** 简历管理之获取工作列表 */
    @POST("resume/get_work_exps")
    @FormUrlEncoded
    Call<BaseModel<ResumeWorks>> getWorkExperiences(@Field("user_ticket") String user_ticket,
                                                    @Field("appchannel") String appchannel,
                                                    @Field("id") String id);

    /** 简历管理之设置工作经验 */
    @POST("resume/set_work_exp")
    @FormUrlEncoded
    Call<BaseModel> setWorkExperience(@FieldMap Map<String, String> hash);

    /** 简历管理之删除工作经验 */
    @POST("resume/delete_work_exp")
    @FormUrlEncoded
    Call<BaseModel> deleteWorkExperience(@Field("work_exp_id") String work_exp_id,
                                @Field("user_ticket") String user_ticket,
                                @Field("appchannel") String appchannel);

    /** 获取职场实例 */
    @POST("resume/get_work_example")
    @FormUrlEncoded
    Call<BaseModel<ResumeWorkExample>> getWorkExample(@Field("user_ticket") String user_ticket,
                                                    @Field("appchannel") String appchannel);

    /** 简历管理之获取基本信息 */
    @POST("resume/get_base")
    @FormUrlEncoded
    Call<BaseModel<ResumeInformation>> getBasicInfo(@Field("user_ticket") String user_ticket,
                                   @Field("appchannel") String appchannel,
                                   @Field("language") String language);

    /** 简历管理之设置基本信息 */
    @POST("resume/set_base")
    @FormUrlEncoded
    Call<BaseModel> setBasicInfo(@FieldMap Map<String, String> hash);


    /** 简历管理之获取培训经历 */
    @POST("resume/get_training_exps")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeTraining>>> getTrainingExps(@Field("user_ticket") String user_ticket,
                                                       @Field("appchannel") String appchannel);

    /** 简历管理之设置培训经历 */
    @POST("resume/set_training_exp")
    @FormUrlEncoded
    Call<BaseModel> setTraining(@FieldMap Map<String, String> hash);

    /** 简历管理之删除培训经历 */
    @POST("resume/delete_training_exp")
    @FormUrlEncoded
    Call<BaseModel> deleteTraining(@Field("train_id") String train_id,
                                   @Field("user_ticket") String user_ticket,
                                   @Field("appchannel") String appchannel);

    /** 简历管理之获取资质证书 */
    @POST("resume/get_certificates")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeCertificate>>> getCertificates(@Field("user_ticket") String user_ticket,
                                                          @Field("appchannel") String appchannel);

    /** 简历管理之设置资质证书 */
    @POST("resume/set_certificates")
    @FormUrlEncoded
    Call<BaseModel> setCertificates(@FieldMap Map<String, String> hash);

    /** 简历管理之删除资质证书 */
    @POST("resume/delete_certificates")
    @FormUrlEncoded
    Call<BaseModel> deleteCertificate(@Field("cert_id") String cert_id,
                                   @Field("user_ticket") String user_ticket,
                                   @Field("appchannel") String appchannel);

    /** 简历管理之获取语言 */
    @POST("resume/get_languages")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeLanguages>>> getLanguages(@Field("user_ticket") String user_ticket,
                                                             @Field("appchannel") String appchannel);

    /** 简历管理之设置语言 */
    @POST("resume/set_language")
    @FormUrlEncoded
    Call<BaseModel> setLanguage(@FieldMap Map<String, String> hash);

    /** 简历管理之删除语言 */
    @POST("resume/delete_language")
    @FormUrlEncoded
    Call<BaseModel> deleteLanguage(@Field("lang_id") String lang_id,
                                      @Field("user_ticket") String user_ticket,
                                      @Field("appchannel") String appchannel);

    /** 简历管理之获取其他经验 */
    @POST("resume/Get_other_exps")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeOthers>>> getOtherExperiences(@Field("user_ticket") String user_ticket,
                                                            @Field("appchannel") String appchannel);

    /** 简历管理之删除其他经验 */
    @POST("resume/delete_other_exp")
    @FormUrlEncoded
    Call<BaseModel> deleteOtherExperience(@Field("other_id") String other_id,
                                      @Field("user_ticket") String user_ticket,
                                      @Field("appchannel") String appchannel);

    /** 简历管理之设置自我描述 */
    @POST("resume/set_self_description")
    @FormUrlEncoded
    Call<BaseModel> setSelfDescription(@FieldMap Map<String, String> hash);

    /** 简历管理之获取自我描述 */
    @POST("resume/get_self_description")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeOthers>>> getSelfDescription(@Field("user_ticket") String user_ticket,
                                                               @Field("appchannel") String appchannel);

    /** 简历管理之获取技能 */
    @POST("resume/get_skills")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeSkills>>> getSkills(@Field("user_ticket") String user_ticket,
                                                        @Field("appchannel") String appchannel);

    /** 简历管理之设置技能 */
    @POST("resume/set_skill")
    @FormUrlEncoded
    Call<BaseModel> setSkill(@FieldMap Map<String, String> hash);


    /** 简历管理之删除技能 */
    @POST("resume/delete_skill")
    @FormUrlEncoded
    Call<BaseModel> deleteSkill(@Field("skill_id") String skill_id,
                                    @Field("user_ticket") String user_ticket,
                                    @Field("appchannel") String appchannel);

    /** 简历管理之获取简历预览信息 */
    @POST("resume/new_preview")
    @FormUrlEncoded
    Call<BaseModel<ResumeScanEntity>> getResumePreview(@Field("user_ticket") String user_ticket,
                                                         @Field("appchannel") String appchannel);

    /** 简历管理之刷新简历 */
    @POST("resume/refresh")
    @FormUrlEncoded
    Call<BaseModel> refreshResume(@Field("resume_status") String resume_status,
                                     @Field("user_ticket") String user_ticket,
                                     @Field("appchannel") String appchannel);

    /** 通过邮件分享简历 */
    @POST("resume/email_share")
    @FormUrlEncoded
    Call<BaseModel> shareResumeByEmail(@Field("user_ticket") String user_ticket,
                                       @Field("appchannel") String appchannel,
                                       @Field("version") String version,
                                       @Field("email") String email);

    /** 简历美化之上传简历 */
    @POST("resume_match/server/upload")
    @Multipart
    Call<BaseModel<ResumeEditinfo>> uploadResumeMatch(@Part("user_ticket") okhttp3.RequestBody user_ticket,
                                                      @Part MultipartBody.Part part);

    /** 简历美化之上传简历 */
    @POST("resume_match/server/upload")
    @FormUrlEncoded
    Call<BaseModel<ResumeEditinfo>> uploadResumeMatchFields(@FieldMap Map<String, String> options);

    /** 向指定地址提交表单 */
    @PUT
    @FormUrlEncoded
    Call<BaseModel<Object>> putUrlWithFields(@Url String url, @FieldMap Map<String, String> hash);

    /** 向指定地址提交语言参数，返回简历编辑信息 */
    @POST
    @FormUrlEncoded
    Call<BaseModel<ResumeEditinfo>> postUrlWithLanguage(@Url String url, @Field("user_ticket") String user_ticket,
                        @Field("appchannel") String appchannel, @Field("language") String language);


    /** 简历美化之获取学校名称提示 */
    @POST("resume/Get_school_tips")
    @FormUrlEncoded
    Call<BaseModel<List<String>>> getSchoolTips(@FieldMap Map<String, String> hash);
    /** 简历美化之获取职业名称提示 */
    @POST("resume/Get_jcategory_tips")
    @FormUrlEncoded
    Call<BaseModel<List<String>>> getJobCategoryTipsMap(@FieldMap Map<String, String> hash);
    /** 简历美化之获取职业名称提示 */
    @POST("resume/Get_jcategory_tips")
    @FormUrlEncoded
    Call<BaseModel<List<ResumeLenovoEntity>>> getJobCategoryTips(@FieldMap Map<String, String> hash);
    /** 简历美化之获取单位名称提示 */
    @POST("resume/Get_company_tips")
    @FormUrlEncoded
    Call<BaseModel<List<String>>> getCompanyTips(@FieldMap Map<String, String> hash);

    /** 简历美化之制作微简历 */
    @POST("resume/set_micro_resume")
    @FormUrlEncoded
    Call<BaseModel<List<DeliveryInfo>>> setMicroResume(@Field("avatar") String avatar,
                                                       @Field("user_ticket") String user_ticket);

    /** 简历美化之上传头像 */
    @POST("resume/upload_avatar")
    @Multipart
    Call<BaseModel<Map<String,String>>> uploadAvatar(@Part("user_ticket") okhttp3.RequestBody user_ticket,
                                                     @Part MultipartBody.Part part);

    /** 简历美化之上传头像 */
    @POST("resume/upload_avatar")
    @FormUrlEncoded
    Call<BaseModel<Map<String,String>>> uploadAvatarByPath(@Field("user_ticket") String userTicket,
                                                           @Field("file_path")String filePath);

    /** 关注企业 */
    @POST("user/follow_company")
    @FormUrlEncoded
    Call<BaseModel<List<DeliveryInfo>>> followCompany(@Field("avatar") String avatar, @Field("user_ticket") String user_ticket);

    /** 已关注的企业 */
    @POST("user/followed_companies")
    @FormUrlEncoded
    Call<BaseModel<List<DeliveryInfo>>> getFollowedCompanies(@Field("avatar") String avatar, @Field("user_ticket") String user_ticket);

    /** 入围的职位 */
    @POST("job/meets")
    @FormUrlEncoded
    Call<BaseModel<List<DeliveryInfo>>> getJobMeets(@Field("avatar") String avatar, @Field("user_ticket") String user_ticket);

    /** 入围的职位详情 */
    @POST("job/meet_detail")
    @FormUrlEncoded
    Call<BaseModel<List<DeliveryInfo>>> getMeetDetail(@Field("avatar") String avatar, @Field("user_ticket") String user_ticket);

    /**
     * Fetches the blacklist from user/Black_list. It sends the same avatar and user_ticket pair as
     * the follow and meet calls above, and parses the result as a list of DeliveryInfo. The path
     * is used as written, including its capital letter, relative to the base URL, so changing its
     * spelling changes the request that is sent.
     */
    @POST("user/Black_list")
    @FormUrlEncoded
    Call<BaseModel<List<DeliveryInfo>>> getBlacklist(@Field("avatar") String avatar, @Field("user_ticket") String user_ticket);

    /** 配置简历隐私设置 */
    @POST("resume/set_base")
    @FormUrlEncoded
    Call<BaseModel> setBasicInfoPrivacy(@Field("privacy") String resume_status,
                                        @Field("user_ticket") String user_ticket,
                                        @Field("appchannel") String appchannel);

    /** 获取指定地址的原始响应 */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /** 获取阿里云 RTC 用户信息 */
    @GET
    Call<BaseModel<YlbZtjAliRtcUserInfo>> fetchAliRtcUserInfo(@Url String url, @QueryMap Map<String, String> options);

    /** 获取简历视频基本信息 */
    @GET
    Call<BaseModel<YlbZtjResumeVideoBasic>> fetchResumeVideoBasic(@Url String url, @QueryMap Map<String, String> options);

    /** 获取简历视频 OSS 信息 */
    @GET
    Call<BaseModel<YlbZtjResumeVideoOss>> fetchResumeVideoOss(@Url String url, @QueryMap Map<String, String> options);

    /** 获取简历视频 OSS 基本信息 */
    @GET
    Call<BaseModel<YlbZtjResumeVideoOssBasic>> fetchResumeVideoOssBasic(@Url String url, @QueryMap Map<String, String> options);

    /** 获取阿里云 RTC 用户信息 */
    @POST("resume/live_get")
    @FormUrlEncoded
    Call<BaseModel<YlbZtjAliRtcUserInfo>> getAliRtcUserInfo(@FieldMap Map<String, String> options);

}
