/*
 * Holds the app's server endpoint addresses as string constants, each made by appending a path to
 * one base address, so editing that base moves every derived endpoint together. Constants ending
 * in a bare "=", such as enterpriseurl, NEWS_DETAIL_URL and VIDEO_URL, expect the caller to append
 * a value, for example an id or a video source. QINIU_URL stands apart from the base, and getjobs
 * and JOBS_URL hold the same address.
 */
package com.welrinor.view;

/**
 * Http有关下载链接等
 */
public class HttpUrs {
	/**
	 * Every path appended below starts with "/", so this base must not end in a slash or the
	 * joined addresses would contain "//". All the concatenations use only constant strings, so
	 * they are compile-time constants that Java inlines into any class reading them, and such
	 * classes need recompiling after a change here.
	 */
	public static final String YX_SERVER_URL = "http://203.0.113.10:8090/edu";
	/**
	 * Both banner constants call the same listAjax.do path and differ only in the owner value, 1
	 * here and 2 on the next line.
	 */
	public static final String BANNER_URL_1 = YX_SERVER_URL + "/lianyi/EduBanner/listAjax.do?owner=1";
	public static final String BANNER_URL_2 = YX_SERVER_URL + "/lianyi/EduBanner/listAjax.do?owner=2";
    public static final String STUDY_URL = YX_SERVER_URL + "/lianyi/EduMaterial/getMaterial.do";
    public static final String TRAIN_INFO_URL=YX_SERVER_URL +"/lianyi/EduExaminaquestion/getApplyInfoAndTicketNumber.do";
    public static final String NEWS_URL = YX_SERVER_URL + "/lianyi/EduNews/querySummary.do";
    /**
     * The parameter name is spelled "plateform" and is sent exactly as written, so changing the
     * spelling changes the request; its value is fixed at 1 inside the string.
     */
    public static final String UPDATE_URL = YX_SERVER_URL + "/lianyi/EduUpdate/listAjax.do?plateform=1";
	
	//获取精英圈的URL
	public static final String yixueurl = YX_SERVER_URL+"/lianyi/EduGroup/listAjax.do";
	
	//获取企业招聘的地址
	public static final String enterpriseurl = YX_SERVER_URL+"/lianyi/EduCompany/listAjax.do?Id=";
    
	//获取考试科目的地址
	public static final String getjobs = YX_SERVER_URL+"/lianyi/EduExaminaquestion/everygetquestonAlleduProfession.do";
	
	//缴费信息提交
	public static final String formhp = YX_SERVER_URL+"/lianyi/EduPayinfo/saveApplyInfo.do";
	
	//获取七牛token
	public static final String qinniu = YX_SERVER_URL+"/lianyi/EduPayinfo/getQiniuToken.do";
	
	//支付宝支付
	public static final String zhifubao = YX_SERVER_URL+"/lianyi/EduPayinfo/examPay.do";
	
	//考试科目代码
	public static final String JOBS_URL = YX_SERVER_URL+"/lianyi/EduExaminaquestion/everygetquestonAlleduProfession.do";
	
	/**
	 * This and the next constant end at listAjax.do with no query string of their own, unlike the
	 * banner and company addresses.
	 */
	public static final String EduJob_url = YX_SERVER_URL+"/lianyi/EduJob/listAjax.do";
	
	public static final String EduNeeded_url = YX_SERVER_URL+"/lianyi/EduNeeded/listAjax.do";

	//考试须知
	public static final String EXAM_NOTE_RUL = YX_SERVER_URL+"/lianyi/EduExaminaquestion/gotoNoticePage.do";
	
	//模拟考试
	public static final String TEST_URL = YX_SERVER_URL+"/lianyi/EduExaminaquestion/gotoExamPage.do";
	
	//考试练习
	public static final String TRAIN_DETIAL_URL = YX_SERVER_URL+"/lianyi/EduExaminaquestion/gotoPracticePage.do";
	
	//考试次数
	public static final String TEST_NUM_URL = YX_SERVER_URL+"/lianyi/EduExaminaquestion/everyisisintoksxx.do";
	
	//获得报名信息
	public static final String BAOKAO_URL = YX_SERVER_URL + "/lianyi/EduApplyInfo/getApplyInfo.do";
	
	//提交补考报名
	public static final String TO_BUKAO_URL = YX_SERVER_URL + "/lianyi/EduApplyInfo/resitApply.do";
	
	//获得补考信息
	public static final String GET_BUKAO_URL = YX_SERVER_URL + "/lianyi/EduApplyInfo/getResitInfo.do";
	
	//自动登录
	public static final String AUTO_LOGIN_URL = YX_SERVER_URL + "/lianyi/EduExaminee/login.do";
	
	//退出登录
	public static final String LOGOUT_URL = YX_SERVER_URL + "/lianyi/EduExaminee/logout.do";
	
	//保存用户信息
	public static final String SAVE_USERINFO_URL = YX_SERVER_URL + "/lianyi/EduExaminee/saveExamineeInfo.do";
	
	//获得消息
	public static final String MSG_URL = YX_SERVER_URL + "/lianyi/EduMessage/getMessage.do";
	
	//获得头像七牛token
	public static final String AVATAR_TOKEN_URL = YX_SERVER_URL + "/lianyi/EduExaminee/getQiNiuToken.do";
	
	//获得成绩信息
	public static final String CHECK_URL = YX_SERVER_URL + "/lianyi/EduApplyInfo/getScoreInfo.do";

	// 新闻详情
	public static final String NEWS_DETAIL_URL = YX_SERVER_URL + "/lianyi/EduNews/everyNewsDetail.do?Id=";

	// 根据准考证获得报名信息
	public static final String GET_ADD_URL = YX_SERVER_URL + "/lianyi/EduApplyInfo/getApplyInfoByTicket.do";

	// 微信分享
	public static final String SHARE_URL = YX_SERVER_URL + "/admin/jsp/wxshare.jsp";
	
	//反馈提交
	public static final String SUB_ADD_URL = YX_SERVER_URL + "/lianyi/EduMail/saveMail.do";
	
	// 视频地址
	public final static String VIDEO_URL = YX_SERVER_URL + "/templates/8/playVideo.jsp?src=";
	
	// 七牛地址
	public final static String QINIU_URL = "http://media-bucket.example";
}
