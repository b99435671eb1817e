/*
 * Defines the request address of every server endpoint the app calls, as public static strings
 * built once when the class is initialized, each by appending a path and a dispatch query value to
 * Server. The endpoints fall under three paths, /web/teacher.do, /web/parent.do and /web/pub.do,
 * and within one path only the dispatch parameter selects the operation. No request is sent here;
 * other code reads these fields and makes the calls. Because every address is concatenated from
 * Server, all of them point at the same host.
 */
package com.torredor.kindergardenteacher.network.service;

/**
 * The fields are non-final statics, initialized in declaration order when the class is first used,
 * so Server has to stay declared before the URL fields that read it. Reassigning Server later does
 * not refresh the URL fields, because each already holds its own finished string; an address that
 * must change has to be reassigned itself. Since nothing here is final, any class can overwrite a
 * field, and every caller sees that change for the rest of the process.
 */
public class UrlMgr {
	/**
	 * The base is read once, from the system property kt.server, when UrlMgr is initialized, and
	 * the built-in default is used if the property is unset. The property must therefore be set
	 * before any code touches UrlMgr, or it has no effect. The value should hold scheme, host and
	 * port with no trailing slash, because each path below starts with a slash: with Server = S,
	 * URL_Login becomes S + "/web/teacher.do?dispatch=login", while an S ending in "/" would give
	 * a doubled slash.
	 */
	public static String Server = System.getProperty("kt.server", "http://203.0.113.10:8068");
	// 登录
	public static String URL_Login = Server + "/web/teacher.do?dispatch=login";
	// 调用应用指南图片
	public static String URL_GetSetingGYApp = Server + "/web/pub.do?dispatch=getsetinggyapp";
	// 获取应用指南首页学校
	public static String URL_GetgyMySchool = Server + "/web/pub.do?dispatch=getgymyschool";
	// 获取科学育儿和营养食谱
	public static String URL_GetWelcome = Server + "/web/pub.do?dispatch=getwelcome";
	//监测版本更新
	public static String URL_CheckVesion = Server + "/web/pub.do?dispatch=checkvesion";
	//提交反馈
	public static String URL_Upopinion = Server + "/web/pub.do?dispatch=upopinion";
	// 保存个人信息
	public static String URL_SetPerson = Server + "/web/teacher.do?dispatch=setperson";
	// 上传个人头像
	public static String URL_SetPersonImage = Server + "/web/teacher.do?dispatch=setpersonimage";
	// 获取老师基本信息
	public static String URL_GetTeacherObject = Server + "/web/teacher.do?dispatch=getteacherobject";
	// 保存老师家长反馈
	public static String URL_SaveTeacherfc = Server + "/web/teacher.do?dispatch=saveteacherfc";
	// 修改密码
	public static String URL_SetPassword = Server + "/web/teacher.do?dispatch=setpassword";
	// 调取学校信息
	public static String URL_GetSchoolMessage = Server + "/web/teacher.do?dispatch=getschoolmessage";
	// 获取班级列表
	public static String URL_GetClassList = Server + "/web/teacher.do?dispatch=getclasslist";
	// 获取单个班级里面的宝宝
	public static String URL_GetStudentByClass = Server + "/web/teacher.do?dispatch=getstudentbyclass";
	// 调取交换日记
	public static String URL_GetBabynowdateExchange = Server + "/web/parent.do?dispatch=getbabynowdateexchange";
	// 提交交换日记
	public static String URL_SubmitExchange = Server + "/web/teacher.do?dispatch=submitexchange";
	// 调取未读记录
	public static String URL_GetBabyrPcount = Server + "/web/teacher.do?dispatch=getbabyrpcount";
	// 获取信件列表
	public static String URL_GetMailList = Server + "/web/teacher.do?dispatch=getmaillist";
	// 幼教圈发布
	public static String URL_ReleaseSchoolMessage = Server + "/web/teacher.do?dispatch=releaseschoolmessage";
	// 幼教圈赞评论
	public static String URL_ReleaseSchoolMessagePL = Server + "/web/teacher.do?dispatch=releaseschoolmessagepl";
	// 获取幼教圈数据
	public static String URL_GetSchoolMessagePL = Server + "/web/teacher.do?dispatch=getschoolmessagepl";
	// 获取通知列表
	public static String URL_GetNotify = Server + "/web/teacher.do?dispatch=getnotify";
	// 发布通知
	public static String URL_ReleaseNotify = Server + "/web/teacher.do?dispatch=releasenotify";
	// 获取通知回执列表
	public static String URL_GetNotifyList = Server + "/web/parent.do?dispatch=getnotifylist";
	// 幼儿园活动发布
	public static String URL_ReleseActivity = Server + "/web/teacher.do?dispatch=releseactivity";
	//幼儿园问答
	public static String URL_Realsehdpl = Server + "/web/parent.do?dispatch=realsehdpl";
	//家长园活动数据提取
	public static String URL_GetbabyActivity = Server + "/web/teacher.do?dispatch=getbabyactivity";
	//园活动数据回执列表收取
	public static String URL_GetbabyActivityList = Server + "/web/parent.do?dispatch=getbabyactivitylist";
	//家长园活动数据回复列表
	public static String URL_GetbabyActivitylisthf = Server + "/web/parent.do?dispatch=getbabyactivitylisthf";
	//回复园活动内容
	public static String URL_Realsehdplhf = Server + "/web/parent.do?dispatch=realsehdplhf";
	//老师园新闻发布
	public static String URL_ReleseNews = Server + "/web/teacher.do?dispatch=relesenews";
	//家长新闻列表提取
	public static String URL_GetNews = Server + "/web/parent.do?dispatch=getnews";
	//新闻评论列表提取
	public static String URL_GetnewsList = Server + "/web/parent.do?dispatch=getnewslist";
	//评论回复列表提取
	public static String URL_GetnewslistHF = Server + "/web/parent.do?dispatch=getnewslisthf";
	//回复评论
	public static String URL_ReleaseNewsComment = Server + "/web/parent.do?dispatch=releasenewscomment";
	//回复回复评论
	public static String URL_ReleaseNewsCommentHF = Server + "/web/parent.do?dispatch=releasenewscommenthf";
	//老师发布幼儿作品
	public static String URL_RelesebabyWork = Server + "/web/teacher.do?dispatch=relesebabywork";
	//家长提取幼儿作品
	public static String URL_GetbabyWork = Server + "/web/teacher.do?dispatch=getbabywork";
	//家长请求幼儿作品列表
	public static String URL_GetbabyWorkList = Server + "/web/teacher.do?dispatch=getbabyworklist";
	
	//直接显示幼儿作品
	public static String URL_GetVoidlist = Server + "/web/teacher.do?dispatch=getvoidlist";
	
	//监测家长的视频评价
	public static String URL_Getbabydtpj = Server + "/web/parent.do?dispatch=getbabydtpj";
	
	//上传家长视频评价回复
	public static String URL_releasebabydtpjhf = Server + "/web/parent.do?dispatch=releasebabydtpjhf";
	
	
	//发布视频评价
	public static String URL_releasebabydtpj= Server + "/web/parent.do?dispatch=releasebabydtpj";
	
	//教师获取私信列表
	public static String URL_GetmessageforTeacher= Server + "/web/parent.do?dispatch=getmessageforteacher";
	
	//教师发送私信给家长
	public static String URL_releasemessagetoteacher= Server + "/web/parent.do?dispatch=releasemessagetoteacher";
	//教师获取通知
	public static String URL_Getwshnotify= Server + "/web/teacher.do?dispatch=getwshnotify";
	//教师分享
	public static String URL_SHnotify= Server + "/web/teacher.do?dispatch=shnotify";
	//教师获取园新闻
	public static String URL_Getwshnews= Server + "/web/teacher.do?dispatch=getwshnews";
	//教师园新闻分享
	public static String URL_SHnews= Server + "/web/teacher.do?dispatch=shnews";
	//教师获取园活动
	public static String URL_Getwshactivity= Server + "/web/teacher.do?dispatch=getwshactivity";
	//教师园活动分享
	public static String URL_SHactivity= Server + "/web/teacher.do?dispatch=shactivity";
	
	//提取课程
	public static String URL_Getcourse= Server + "/web/teacher.do?dispatch=getcourse";
	//提取现在日期
	public static String URL_Getnowweekdate= Server + "/web/teacher.do?dispatch=getnowweekdate";
	//提取课程信息
	public static String URL_Getcourseap= Server + "/web/teacher.do?dispatch=getcourseap";
	//提取课程地点
	public static String URL_Getcourseplace= Server + "/web/teacher.do?dispatch=getcourseplace";
	
	//保存
	public static String URL_SaveCourseap= Server + "/web/teacher.do?dispatch=savecourseap";
	//更新
	public static String URL_Updatecourseap= Server + "/web/teacher.do?dispatch=updatecourseap";
	//删除
	public static String URL_Delcourseap= Server + "/web/teacher.do?dispatch=delcourseap";
	//签到
	public static String URL_Savesignin= Server + "/web/teacher.do?dispatch=savesignin";
	//提取幼儿未签到
	public static String URL_Getwqdlist= Server + "/web/teacher.do?dispatch=getwqdlist";
	//提取用药列表
	public static String URL_Getdylist= Server + "/web/teacher.do?dispatch=getdylist";
	//提取幼儿用药
	public static String URL_Getdylistbybaby= Server + "/web/teacher.do?dispatch=getdylistbybaby";
	//提取幼儿用药管理
	public static String URL_Getdymanager= Server + "/web/teacher.do?dispatch=getdymanager";
	//发布亲子空间评价
	public static String URL_Releasespacejc= Server + "/web/teacher.do?dispatch=releasespacejc";
	//提取亲子空间评价
	public static String URL_Getspacejcpj= Server + "/web/parent.do?dispatch=getspacejcpj";
	//发布幼儿亲子空间评价
	public static String URL_Releasebabyjcpj= Server + "/web/parent.do?dispatch=releasebabyjcpj";
	//家长回复亲子空间评价
	public static String URL_Releasebabyjcpjhf= Server + "/web/parent.do?dispatch=releasebabyjcpjhf";
	//教师获取用药列表
	public static String URL_Getnowlist= Server + "/web/teacher.do?dispatch=getnowlist";
	//提取家长签到
	public static String URL_Getbabysigninlist= Server + "/web/teacher.do?dispatch=getbabysigninlist";
	//提取幼儿考勤
	public static String URL_Getbabyattendance= Server + "/web/parent.do?dispatch=getbabyattendance";
	//获取幼儿打卡
	public static String URL_Getbabydt= Server + "/web/parent.do?dispatch=getbabydt";
	//家长获取亲子空间
	public static String URL_Getspacejc= Server + "/web/parent.do?dispatch=getspacejc";
	//判断是否评价
	public static String URL_Getnodateeval= Server + "/web/teacher.do?dispatch=getnodateeval";
	
	//删除老师头像
	public static String URL_Deleteteacherimage= Server + "/web/teacher.do?dispatch=deleteteacherimage";

}
