/*
 * Holds the server endpoint addresses as string constants. All but the media root are built by
 * appending a path to YX_SERVER_URL, so changing that one base moves every dependent endpoint.
 * Several constants end with a query parameter and an equals sign, and callers complete them by
 * appending the value.
 */
package com.welrinor.view;

public class HttpUrls {
	// 服务器地址
    public static final String YX_SERVER_URL = "http://203.0.113.10:8090/edu";
	
	//成绩查询地址
	public static final String CHECK_URL = YX_SERVER_URL + "/lianyi/EduApplyInfo/getScoreInfo.do";
	//获取七牛上传凭证
	public static final String IMAGE_TOKEN_URL = YX_SERVER_URL + "/lianyi/EduPayinfo/getQiniuToken.do";
	//获取头像上传凭证
	public static final String AVATAR_TOKEN_URL = YX_SERVER_URL + "/lianyi/EduExaminee/getQiNiuToken.do";
	//七牛根地址
	public static final String QINIU_URL = "http://media.example";
	//信息公告地址
	public static final String NEWS_URL = YX_SERVER_URL + "/lianyi/EduNews/querySummary.do";
	//信息公告详情地址
		public static final String NEWS_DETAIL_URL = YX_SERVER_URL + "/lianyi/EduNews/everyNewsDetail.do?Id=";
	//会员咨询地址
	public static final String MSG_URL = YX_SERVER_URL + "/lianyi/EduMessage/getMessage.do";
	//组织机构地址
	public static final String yixueurl = YX_SERVER_URL + "/lianyi/EduGroup/listAjax.do";
	//平台缴费地址
	public static final String zhifubao = YX_SERVER_URL + "/lianyi/EduPayinfo/examPay.do";
	//分享地址
	public static final String SHARE_URL = YX_SERVER_URL + "/admin/jsp/wxshare.jsp";
	//更新地址
	public static final String UPDATE_URL=YX_SERVER_URL+"/lianyi/EduUpdate/listAjax.do?plateform=1";
	/**
	 * STUDY_URL and TEST_URL carry no query string, so any parameters must come with the caller's
	 * request.
	 */
	public static final String STUDY_URL=YX_SERVER_URL+"/lianyi/EduMaterial/getMaterial.do";
	public static final String TEST_URL=YX_SERVER_URL+"/lianyi/EduExaminaquestion/gotoExamPage.do";
	//获取视频地址
	public static final String VIDEO_URL=YX_SERVER_URL+"/templates/8/playVideo.jsp?src=";
	
	/**
	 * Login and logout share the same path prefix and differ only in the final action.
	 */
	public static final String AUTO_LOGIN_URL=YX_SERVER_URL+"/lianyi/EduExaminee/login.do";
	public static final String LOGOUT_URL=YX_SERVER_URL+"/lianyi/EduExaminee/logout.do";
	
	/**
	 * These three share the EduExaminaquestion prefix that TEST_URL and EXAM_NOTE_RUL also use.
	 */
	public static final String GET_JOBS_URL=YX_SERVER_URL+"/lianyi/EduExaminaquestion/everygetquestonAlleduProfession.do";
	public static final String TRAIN_INFO_URL=YX_SERVER_URL+"/lianyi/EduExaminaquestion/getApplyInfoAndTicketNumber.do";
	public static final String TRAIN_DETIAL_URL=YX_SERVER_URL+"/lianyi/EduExaminaquestion/gotoPracticePage.do";
	
	/*
	 * 企业需求列表
	 */
	public static final String ENTERPRISE_URL=YX_SERVER_URL+"/lianyi/EduCompany/listAjax.do?Id=";
	/**
	 * 获取人才信息
	 */
	public static final String EduNeeded_url=YX_SERVER_URL+"/lianyi/EduNeeded/listAjax.do";
	
	//获取招聘信息
		public static final String EduJob_url=YX_SERVER_URL+"/lianyi/EduJob/listAjax.do";
		
		
		//广告banner地址
	public static final String BANNER_URL_1=YX_SERVER_URL+"/lianyi/EduBanner/listAjax.do?owner=1";
	/**
	 * Differs from BANNER_URL_1 only in the owner value, 2 instead of 1.
	 */
	public static final String BANNER_URL_2=YX_SERVER_URL+"/lianyi/EduBanner/listAjax.do?owner=2";
	
	/**
	 * REGISTER_URL sits under the EduPayinfo prefix, like zhifubao and IMAGE_TOKEN_URL.
	 */
	public static final String REGISTER_URL=YX_SERVER_URL+"/lianyi/EduPayinfo/saveApplyInfo.do";
	public static final String BAOKAO_URL=YX_SERVER_URL+"/lianyi/EduApplyInfo/getApplyInfo.do";
	public static final String SAVE_USERINFO_URL=YX_SERVER_URL+"/lianyi/EduExaminee/saveExamineeInfo.do";
	public static final String EXAM_NOTE_RUL=YX_SERVER_URL+"/lianyi/EduExaminaquestion/gotoNoticePage.do";
	public static final String SUB_ADD_URL=YX_SERVER_URL+"/lianyi/EduMail/saveMail.do";
	/**
	 * The ticket value is not part of this constant and has no trailing parameter, unlike the
	 * addresses ending in "?Id=".
	 */
	public static final String GET_ADD_URL=YX_SERVER_URL+"/lianyi/EduApplyInfo/getApplyInfoByTicket.do";
	//补考相关
	public static final String GET_BUKAO_URL=YX_SERVER_URL+"/lianyi/EduApplyInfo/getResitInfo.do";
	/**
	 * Together with GET_BUKAO_URL it sits under the EduApplyInfo prefix with no query string.
	 */
	public static final String TO_BUKAO_URL=YX_SERVER_URL+"/lianyi/EduApplyInfo/resitApply.do";
}
