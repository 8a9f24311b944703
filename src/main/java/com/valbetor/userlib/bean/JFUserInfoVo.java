/*
 * Serializable value object for one user's page: identity and avatar, social and message counts,
 * adviser relationships, trading and quotes-account flags, IM credentials and device-binding
 * settings. Nearly all members are plain getters and setters. The only derived logic is
 * isHasQuotion/setHasQuotion, which map a boolean onto the "Y"/"N" string in isOpenQuotesAccount.
 * Each of the three constructors (empty, from a RelationVO, from a dblib UserFriends entity)
 * leaves every field it does not assign at its declared initializer. Java serialization of an
 * instance succeeds only if every non-null object it references, such as the nested Adviser and
 * MyAdviserExts, is itself Serializable.
 */
package com.valbetor.userlib.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 用户中心查看他人主页
 *
 */
public class JFUserInfoVo implements Serializable {

	/**
	 * Fixed at 1L so data serialized earlier still deserializes after compatible field changes;
	 * changing the value makes that old data fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/** 用户id号 */
	private long userId = -1;

	/** 昵称 */
	private String nickname = "";

	/** 用户头像 */
	private String userIcon = "";

	/** 用户认证类型 */
	private int vType = -1;

	/** 用户认证说明 */
	private String vTitle = "";

	/** 用户个性签名 */
	private String signature = "";

	/** 用户简介 */
	private String profile = "";

	/** 性别:男-1,女-0 */
	private int gender = -1;

	/** 电话号码 */
	private String phoneNum = "";

	/** 用户大图 */
	private String bigUserIcon = "";

	/**
	 * Status 0 其他关注， 1 相互关注， 2 已投资， 3 已关注
	 */
	private int status = -1;

	/**
	 * 用户来源渠道
	 */
	private String userSourceChannelId = "01";

	/**
	 * 备注
	 */
	private String cmnt = "";

	/**
	 * 用户类别
	 */
	private int uType = 0;

	/**
	 * 顾问的相关信息
	 */

	private Adviser adviser;

	/**
	 * 即时通讯账号
	 */
	private String imId = "";

	/**
	 * 最大回撤
	 */
	private String maxPer;

	/**
	 * 即时通讯密码
	 */
	private String imPwd = "";

	/**
	 * 是否可开通
	 */
	private String canOpen;

	/**
	 * 开通功能
	 */
	private OpenFuncVo openFunc;
	/**
	 * 组合数量
	 */
	private int ptfCnt;
	private String bcan;
	/**
	 * 交易帐号
	 */
	private String trdAccount;
	/**
	 * 交易手机号码
	 */
	private String tradePhone;
	/**
	 * 用户相关顾问关系的集合
	 */
	private List<MyAdviserExts> myAdviserExts;
	/**
	 * 最新投资观点
	 */
	private ViewPointVo latestViewpoint;
	private int knowDay;
	/**
	 * 未读问答数量
	 */
	private int qaUnreadCnt;
	/**
	 * 自选股数量
	 */
	private int optStkCnt;
	/**
	 * 投资消息数
	 */
	private int investMsgCnt;
	/**
	 * 顾问数量
	 */
	private int adviserCnt;
	/**
	 * 是否登记
	 */
	private boolean isInvestor;

	/**
	 * Boolean fields named isX get accessors isX()/setX(), so JavaBeans introspection sees
	 * properties newForThParty, investorStmt and investor while the fields keep the is prefix.
	 * Tools that match by field name and tools that match by accessor therefore see different
	 * keys.
	 */
	private boolean isNewForThParty;
	/**
	 * 是否认证
	 */
	private boolean isInvestorStmt;

	/**
	 * 顾问关系：0-无顾问服务关系，1-等待顾问确认，2-已是顾问服务关系，3-顾问等待用户确认
	 */
	private int relation = -1;
	/**
	 * 我的顾问列表
	 */
	private List<JFAdviserVo> myAdvisers;
	/**
	 * 客户情况：投资偏好，投资动机，持股偏好，风险感受，交易方式，月平均成交额，月平均佣金，两融，衍生品
	 */
	private List<String> customerInfo;
	/**
	 * 专业人士顾问关系
	 */
	private JFAdviserCusRelationVo adviserCusRelation;
	/**
	 * 客户人数
	 */
	public int customerCnt;
	/**
	 * 擅长领域
	 */
	public List<String> specialFields;
	/**
	 * Public with no getter or setter, like specialFields, qaAllCnt, friendCnt and friendDesc, so
	 * callers read and write it directly.
	 */
	public JFInvestAbilityVo investAbility;
	//是否设置资金密码
	private boolean fundBuyPowerFlag;
    //衍生品交易权限状态
	private int derivativeState;

	private int usAccountState;

	/**
	 * 是否开通行情账户，Y为已开通
	 */
	private String isOpenQuotesAccount;

	/**
	 * 加密的token
	 */
	private String accessToken;

	/**
	 * Defaults to the string "1" rather than null or empty, so getInvUserId() returns "1" until it
	 * is set.
	 */
	private String invUserId = "1";

	public int qaAllCnt;

	/**
	 * Created eagerly so getEf07000001VO() returns a usable object on a fresh instance; it becomes
	 * null only if null is passed to the setter.
	 */
	private DelayQuotationVo ef07000001VO = new DelayQuotationVo();

	public JFAdviserCusRelationVo getAdviserCusRelation() {
		return adviserCusRelation;
	}

	public void setAdviserCusRelation(JFAdviserCusRelationVo adviserCusRelation) {
		this.adviserCusRelation = adviserCusRelation;
	}

	public int getCustomerCnt() {
		return customerCnt;
	}

	public void setCustomerCnt(int customerCnt) {
		this.customerCnt = customerCnt;
	}

	public List<String> getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(List<String> customerInfo) {
		this.customerInfo = customerInfo;
	}

	/**
	 * Returns the stored list itself, which is null until set; changes made through the returned
	 * list change this object.
	 */
	public List<JFAdviserVo> getMyAdvisers() {
		return myAdvisers;
	}

	public void setMyAdvisers(List<JFAdviserVo> myAdvisers) {
		this.myAdvisers = myAdvisers;
	}

	/**
	 * Returns -1 until set, which matches none of the 0 to 3 relation codes listed on the field.
	 */
	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public int getAdviserCnt() {
		return adviserCnt;
	}

	public void setAdviserCnt(int adviserCnt) {
		this.adviserCnt = adviserCnt;
	}

	public int getInvestMsgCnt() {
		return investMsgCnt;
	}

	public void setInvestMsgCnt(int investMsgCnt) {
		this.investMsgCnt = investMsgCnt;
	}

	public int getOptStkCnt() {
		return optStkCnt;
	}

	public void setOptStkCnt(int optStkCnt) {
		this.optStkCnt = optStkCnt;
	}

	public int getQaUnreadCnt() {
		return qaUnreadCnt;
	}

	public void setQaUnreadCnt(int qaUnreadCnt) {
		this.qaUnreadCnt = qaUnreadCnt;
	}

	public int getKnowDay() {
		return knowDay;
	}

	public void setKnowDay(int knowDay) {
		this.knowDay = knowDay;
	}

	public ViewPointVo getLatestViewpoint() {
		return latestViewpoint;
	}

	public void setLatestViewpoint(ViewPointVo latestViewpoint) {
		this.latestViewpoint = latestViewpoint;
	}

	public List<MyAdviserExts> getMyAdviserExts() {
		return myAdviserExts;
	}

	public void setMyAdviserExts(List<MyAdviserExts> myAdviserExts) {
		this.myAdviserExts = myAdviserExts;
	}

	public String getTradePhone() {
		return tradePhone;
	}

	public void setTradePhone(String tradePhone) {
		this.tradePhone = tradePhone;
	}

	public DelayQuotationVo getEf07000001VO() {
		return ef07000001VO;
	}

	public void setEf07000001VO(DelayQuotationVo ef07000001VO) {
		this.ef07000001VO = ef07000001VO;
	}

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public String getImPwd() {
		return imPwd;
	}

	public void setImPwd(String imPwd) {
		this.imPwd = imPwd;
	}

	public int getPtfCnt() {
		return ptfCnt;
	}

	public void setPtfCnt(int ptfCnt) {
		this.ptfCnt = ptfCnt;
	}

	public String getMaxPer() {
		return maxPer;
	}

	public void setMaxPer(String maxPer) {
		this.maxPer = maxPer;
	}

	public String getCanOpen() {
		return canOpen;
	}

	public void setCanOpen(String canOpen) {
		this.canOpen = canOpen;
	}

	public OpenFuncVo getOpenFunc() {
		return openFunc;
	}

	public void setOpenFunc(OpenFuncVo openFunc) {
		this.openFunc = openFunc;
	}

	public String getBcan() {
		return bcan;
	}

	public void setBcan(String bcan) {
		this.bcan = bcan;
	}

	public String getTrdAccount() {
		return trdAccount;
	}

	public void setTrdAccount(String trdAccount) {
		this.trdAccount = trdAccount;
	}

	public int getuType() {
		return uType;
	}

	public void setuType(int uType) {
		this.uType = uType;
	}

	public String getCmnt() {
		return cmnt;
	}

	public void setCmnt(String cmnt) {
		this.cmnt = cmnt;
	}

	public String getUserSourceChannelId() {
		return userSourceChannelId;
	}

	public void setUserSourceChannelId(String userSourceChannelId) {
		this.userSourceChannelId = userSourceChannelId;
	}

	/**
	 * Returns -1 until set, outside the 0 to 3 follow and invest codes listed on the field.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBigUserIcon() {
		return bigUserIcon;
	}

	public void setBigUserIcon(String bigUserIcon) {
		this.bigUserIcon = bigUserIcon;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public int getvType() {
		return vType;
	}

	public void setvType(int vType) {
		this.vType = vType;
	}

	public String getvTitle() {
		return vTitle;
	}

	public void setvTitle(String vTitle) {
		this.vTitle = vTitle;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	/**
	 * Returns -1 until set, which is neither 1 (male) nor 0 (female) as listed on the field.
	 */
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * Leaves every field at its initializer: -1 for userId, vType, gender, status and relation,
	 * empty strings for most text fields, "01" for userSourceChannelId, "1" for invUserId, and
	 * null for the fields that have no initializer.
	 */
	public JFUserInfoVo() {

	}

	/**
	 * Sets only relationVO. That field is declared further down, but Java runs all field
	 * initializers before any constructor body, so its position does not matter.
	 */
	public JFUserInfoVo(RelationVO relationVO) {
		this.relationVO = relationVO;
	}

	/**
	 * Copies id, nickname, icon and remark from the database entity; the fully qualified name
	 * selects the dblib class over this package's UserFriends. Every other field, status for
	 * example, keeps its initializer, and a null argument throws NullPointerException at the first
	 * getter call.
	 */
	public JFUserInfoVo(com.valbetor.dblib.entity.UserFriends friends) {
		userId = friends.getUserId();
		nickname = friends.getNickname();
		userIcon = friends.getUserIcon();
		cmnt = friends.getCmnt();
	}

	public Adviser getAdviser() {
		return adviser;
	}

	public void setAdviser(Adviser adviser) {
		this.adviser = adviser;
	}

	public boolean isNewForThParty() {
		return isNewForThParty;
	}

	public void setNewForThParty(boolean isNewForThParty) {
		this.isNewForThParty = isNewForThParty;
	}

	public boolean isInvestorStmt() {
		return isInvestorStmt;
	}

	public void setInvestorStmt(boolean isInvestorStmt) {
		this.isInvestorStmt = isInvestorStmt;
	}

	public boolean isInvestor() {
		return isInvestor;
	}

	public void setInvestor(boolean isInvestor) {
		this.isInvestor = isInvestor;
	}



	public String getIsOpenQuotesAccount() {
		return isOpenQuotesAccount;
	}

	public void setIsOpenQuotesAccount(String isOpenQuotesAccount) {
		this.isOpenQuotesAccount = isOpenQuotesAccount;
	}

	public void setFundBuyPowerFlag(boolean fundBuyPowerFlag) {
		this.fundBuyPowerFlag = fundBuyPowerFlag;
	}

	public boolean isFundBuyPowerFlag() {
		return fundBuyPowerFlag;
	}

	public int getDerivativeState() {
		return derivativeState;
	}

	public void setDerivativeState(int derivativeState) {
		this.derivativeState = derivativeState;
	}

	/**
	 * True only for exactly "Y". TextUtils.equals accepts null, so an unset flag, "N" or lowercase
	 * "y" all give false without throwing.
	 */
	public boolean isHasQuotion() {
		return TextUtils.equals("Y", isOpenQuotesAccount);
	}

	/**
	 * Writes the same field that getIsOpenQuotesAccount() returns. setHasQuotion(true) stores "Y",
	 * so isHasQuotion() then returns true; false stores "N", not null.
	 */
	public void setHasQuotion(boolean hasQuotion) {
		isOpenQuotesAccount = hasQuotion ? "Y" : "N";
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getInvUserId() {
		return invUserId;
	}
	public void setInvUserId(String invUserId) {
		this.invUserId = invUserId;
	}
	public void setUsAccountState(int usAccountState) {
		this.usAccountState = usAccountState;
	}
	public int getUsAccountState() {
		return usAccountState;
	}
	@Override
	public String toString() {
		// Prints only some of the fields: accessToken, email, username, tradePhone, trdAccount and
		// relationVO, among others, are left out, so a new field appears here only if it is added
		// to this chain. Nested objects print through their own toString and null references print
		// as "null".
		return "JFUserInfoVo{" +
				"userId=" + userId +
				", nickname='" + nickname + '\'' +
				", userIcon='" + userIcon + '\'' +
				", vType=" + vType +
				", vTitle='" + vTitle + '\'' +
				", signature='" + signature + '\'' +
				", profile='" + profile + '\'' +
				", gender=" + gender +
				", phoneNum='" + phoneNum + '\'' +
				", bigUserIcon='" + bigUserIcon + '\'' +
				", status=" + status +
				", cmnt='" + cmnt + '\'' +
				", uType=" + uType +
				", adviser=" + adviser +
				", imId='" + imId + '\'' +
				", imPwd='" + imPwd + '\'' +
				", ptfCnt=" + ptfCnt +
				", maxPer='" + maxPer + '\'' +
				", canOpen='" + canOpen + '\'' +
				", openFunc=" + openFunc +
				", myAdviserExts=" + myAdviserExts +
				", latestViewpoint=" + latestViewpoint +
				", knowDay=" + knowDay +
				", qaUnreadCnt=" + qaUnreadCnt +
				", optStkCnt=" + optStkCnt +
				", investMsgCnt=" + investMsgCnt +
				", adviserCnt=" + adviserCnt +
				", relation=" + relation +
				", myAdvisers=" + myAdvisers +
				", customerInfo=" + customerInfo +
				", adviserCusRelation=" + adviserCusRelation +
				", customerCnt=" + customerCnt +
				", specialFields=" + specialFields +
				", investAbility=" + investAbility +
				", qaAllCnt=" + qaAllCnt +
				", friendCnt="+friendCnt+
				", userCode="+userCode+
				", friendDesc='"+friendDesc+'\''+
				'}';
	}

	/**
	 * 粉丝数量
	 * */
	public int friendCnt;

	private int friendSum;

	public int getFriendSum() {
		return friendSum;
	}

	public void setFriendSum(int friendSum) {
		this.friendSum = friendSum;
	}

	private int attentionSum;

	public int getAttentionSum() {
		return attentionSum;
	}

	public void setAttentionSum(int attentionSum) {
		this.attentionSum = attentionSum;
	}

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	private String userCode;
	/**
	 * 用户名
	 */
	private String username;
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	
	/**
	 * 粉丝数量描述
	 * */
	public String friendDesc;

	public String getIsOver7Day() {
		return isOver7Day;
	}

	public void setIsOver7Day(String isOver7Day) {
		this.isOver7Day = isOver7Day;
	}

	/**
	 * 当用户处于投资用户或用户认证升级为投资用户第七天解除绑定   N:加入投资用户或用户认证升级为投资用户超过7天了,Y:加入投资用户或用户认证升级为投资用户不超过7天
	 */
	private String isOver7Day;



	/**
	 * 绑定设备类型
	 */
	private String isBindType = "off";

	/**
	 * 是否使能态   true:使能态  false:去使能
	 */
	private String isEnabledType = "false";

	/**
	 * 是否长时间设备
	 */
	private String isLongTimeDevice = "no";

	/**
	 * The three device flags are strings, each with its own vocabulary: isBindType defaults to
	 * "off", isEnabledType to "false" and isLongTimeDevice to "no". Callers must compare each one
	 * against its own words.
	 */
	public String getIsEnabledType() {
		return isEnabledType;
	}

	public void setIsEnabledType(String isEnabledType) {
		this.isEnabledType = isEnabledType;
	}

	public String getIsBindType() {
		return isBindType;
	}

	public void setIsBindType(String isBindType) {
		this.isBindType = isBindType;
	}

	public String getIsLongTimeDevice() {
		return isLongTimeDevice;
	}

	public void setIsLongTimeDevice(String isLongTimeDevice) {
		this.isLongTimeDevice = isLongTimeDevice;
	}

	/**绑定设备型号	 */
	private String bindDeviceModel;

	public String getBindDeviceModel() {
		return bindDeviceModel;
	}

	public void setBindDeviceModel(String bindDeviceModel) {
		this.bindDeviceModel = bindDeviceModel;
	}

	/**关系类型实体类*/
	private RelationVO relationVO;

	public RelationVO getRelationVO() {
		return relationVO;
	}

	public void setRelationVO(RelationVO relationVO) {
		this.relationVO = relationVO;
	}

	/**
	 * Adviser entry that adds a per-adviser unread Q&A count to what it inherits from JFAdviserVo;
	 * it is the element type of the myAdviserExts list.
	 */
	public static class MyAdviserExts extends JFAdviserVo implements Serializable {

		public static final long serialVersionUID = 1L;

		/**
		 * 未读问答数量
		 */

		private int qaUnreadCnt;


		/**
		 * This count belongs to one adviser entry, while JFUserInfoVo.getQaUnreadCnt() holds the
		 * user's own count.
		 */
		public int getQaUnreadCnt() {
			return qaUnreadCnt;
		}

		public void setQaUnreadCnt(int qaUnreadCnt) {
			this.qaUnreadCnt = qaUnreadCnt;
		}
	}

	/**
	 * 顾问信息实体类
	 */
	public static class Adviser implements Serializable {

		/**
		 * Adviser is a static nested class, so serializing one does not pull in an enclosing
		 * JFUserInfoVo; the id stays 1L for the same compatibility reason as the outer class.
		 */
		public static final long serialVersionUID = 1L;
		/**
		 * 顾问名字
		 */
		private String adviserName;

		/**
		 * 顾问类型
		 */
		private int adviserType;

		/**
		 * 城市id
		 */
		private int cityId;

		/**
		 * 部门
		 */
		private String dept;

		/**
		 * 顾问简介
		 */
		private String desc;

		/**
		 * 资格证书编码
		 */
		private String licCode;

		/**
		 * 别名
		 */
		private String nickName;

		/**
		 * 机构名称
		 */
		private String orgName;

		/**
		 * 职位（现任）
		 */
		private String presentation;

		/**
		 * 真实姓名
		 */
		private String realName;

		private int oId;

		/**
		 * Public, defaults to "--" rather than null, and has no accessor.
		 */
		public String year = "--";

		public String getAdviserName() {
			return adviserName;
		}

		public void setAdviserName(String name) {
			this.adviserName = name;
		}

		public int getAdviserType() {
			return adviserType;
		}

		public void setAdviserType(int type) {
			this.adviserType = type;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public String getDept() {
			return dept;
		}

		public void setDept(String dept) {
			this.dept = dept;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getLicCode() {
			return licCode;
		}

		public void setLicCode(String licCode) {
			this.licCode = licCode;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public String getPresentation() {
			return presentation;
		}

		public void setPresentation(String presentation) {
			this.presentation = presentation;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public int getoId() {
			return oId;
		}

		public void setoId(int oId) {
			this.oId = oId;
		}

	}
}
