package com.valbetor.userlib.constant;

/**
 * @描述: 用户常量Const
 */
public class UserConstant {
	/**
	 * Login credential types 0 to 11. These fields are not final, so the values can be reassigned
	 * at run time.
	 */
	public static int CERT_TYPE_PHONE = 0;// 手机
	public static int CERT_TYPE_MAIL = 1;// 邮箱
	public static int CERT_TYPE_WEIXIN = 2;// 微信
	public static int CERT_TYPE_WEIBO = 3;// 微博
	public static int CERT_TYPE_QQ = 4;// qq
	public static int CERT_TYPE_WEIXIN_NIONID = 5;// 微信 nionid（统一登录）
	public static int CERT_TYPE_WEIXIN_PUBLIC = 6;// 微信公共号登录N
	public static int CERT_TYPE_TRADE = 7;// 交易账号登录
	public static int CERT_TYPE_JF = 8;// 聚风账号登录
	public static int CERT_TYPE_NO_PWD = 9;// 免密登录
	public static int CERT_TYPE_OTHER = 10;// 其他登录方式
	public static int CERT_ADDITIONAL_CODE = 11;// 附加参数登录方式

	/**
	 * Note that female is 0 and male is 1.
	 */
	public static int GENDER_MALE = 1;
	public static int GENDER_FEMALE = 0;

	/** 指标（ 消息号 + 指标key） */
	public static final long NICKNAME = 1;
	/**
	 *  通过IM ID获取用户信息时的指标组合(昵称、头像、状态、IM ID、用户ID)
	 */
	public static final long FETCH_BY_IMI_ID = 0x000000000000A205L;
	/**
	 * 0/1/2表示自己/本人是已注册顾问/只要输了顾问模块
	 */
	public static final long V_TITLE = 0x0000000000000002;
	/**
	 * Info fields are single-bit flags in a long and are ORed into a request mask. For example,
	 * USER_MAIN_INFO 0x2085 = IM_ID 0x2000 | SIGNAUTRE 0x80 | USER_ICON 0x4 | NICKNAME 0x1.
	 */
	public static final long V_TYPE = 0x0000000000000008;
	/**
	 * The bits do not follow name order: this is 0x4, while V_TYPE is 0x8.
	 */
	public static final long USER_ICON = 0x0000000000000004;
	/**
	 * Each new flag must use a bit that is still free, or combined masks will pick up the wrong
	 * field.
	 */
	public static final long GENDER = 0x0000000000000010;
	public static final long PHONE_NUM = 0x0000000000000020;
	public static final long PROFILE = 0x0000000000000040;
	public static final long SIGNAUTRE = 0x0000000000000080;
	public static final long BIG_ICON = 0x0000000000000100;
	public static final long STATUS = 0x0000000000000200;
	public static final long CMNT = 0x0000000000000400;
	/**
	 * The USER_TYPE bit selects the field; the int values below are that field's contents.
	 */
	public static final long USER_TYPE = 0x0000000000000800;
	public static final long ADVISER = 0x0000000000001000;
	/**
	 * Same numbers as the Constant.USER_TYPE_* values.
	 */
	public static final int USER_TYPE_GUEST = 0;// 游客
	public static final int USER_TYPE_NORMAL = 1;// 普通用户
	public static final int USER_TYPE_ADVISER = 2;// 顾问
	public static final int USER_TYPE_ROBOT = 3;// 机器人
	public static final int USER_TYPE_WITNESS = 4;// 见证人

	/** 基本信息(昵称、头像、签名、IM ID) */
	public static final long USER_MAIN_INFO = 0x0000000000002085L;
    /** 聚风的IM ID, 这个值获得的是聚风的IM ID */
    public static final long IM_ID                  = 0x0000000000002000;
	/**
	 * IM_PWD and USER_ID continue the bit sequence after IM_ID 0x2000. FETCH_BY_IMI_ID 0xA205 =
	 * USER_ID 0x8000 | IM_ID 0x2000 | STATUS 0x200 | USER_ICON 0x4 | NICKNAME 0x1.
	 */
	public static final long IM_PWD = 0x0000000000004000;// IM密码
	/**
	 * Bit 15; it is part of FETCH_BY_IMI_ID.
	 */
	public static final long USER_ID = 0x0000000000008000;// 用户ID

    /**
     * Bits from here up pass 0x7FFFFFFF, so the mask must stay a long and must not be narrowed to
     * int.
     */
    public static final long ADVISER_COUNT = 0x0000000000400000; // 顾问人数
    public static final long MY_ADVISERS = 0x0000000000800000;// 我关注的顾问列表

    /**
     * These flags are listed out of bit order and sit between bits 16 and 21.
     */
    public static final long CIRCLE_COUNT = 0x0000000000200000; // 我创建的圈
    /**
     * 0x20000 is bit 17.
     */
    public static final long MAX_PER = 0x0000000000020000;// 最大持仓
    /**
     * 0x80000 is bit 19.
     */
    public static final long OPEN_FUNC = 0x0000000000080000; // 开通功能
    /**
     * 0x40000 is bit 18.
     */
    public static final long CAN_OPEN = 0x0000000000040000;    // 可开通功能
    /**
     * 0x10000 is bit 16, the lowest of this group.
     */
    public static final long PTF_CNT = 0x0000000000010000; // 组合

    /** 关注数*/
    public static final long ATTENTION_COUNT =  0x0000002000000000L;
    /**我管理的顾问列表*/
    public static final long MY_ADVISERS_EXTS =  0x0000001000000000L;
    /**加入时间**/
    public static final long KNOW_DAY = 0x0000000040000000;
    /**投资能力**/
    public static final long INVEST_ABILITY = 0x0000000008000000;
    /** 评论权限 */
    public static final long SPECIAL_FIELDS = 0x0000000004000000;
    /** 顾问查看客户信息 */
    public static final long ADVISER_VIEW_CUSTOMER_INFO = 0x0000000100000000L;
    /** 最新一条看法 */
    public static final long LATEST_VIEWPOINT = 0x0000000020000000;
    /** 历史问答的个数 */
    public static final long QA_ALL_COUNT = 0x0000000010000000;
    /** 关注数目 */
    public static final long FRIEND_COUNT = 0x0000004000000000L;//fan/雇主 count
    /** 是否是我的顾问，其实可以根据自己有没有关系置为1 */
    public static final long RELATIONSHIP = 0x0000000080000000L;
    /**
     * 朋友数
     */
    public static final long FRIENDS_COUNT_IN_CUSTOMER = 0x0000000200000000L;
    /**
     * 朋友列表，value是List<简短版用户信息>
     */
    public static final long FRIENDS_DESC = 0x0000000400000000L;

    /**
     * 客户详细信息
     */
    public static final long CUSTOMER_INFO_TAG = 0x0000000001000000;

    /**
     * 客户数
     */
    public static final long CUSTOMER_COUNT = 0x0000000002000000;

    /**消息计数**/
    public static final long JF_UNREAD_CNT  = 0x0000000800000000L;

    /** 我的顾问信息指标组合 */
    public static final long MY_ADVISER_INFO = 0x00000008620C7C15L;
    /** 全部指标组合 */
    public static final long ALL = 0x00000060020F7FFFL;
    /** 用户主页指标组合 */
    public static final long USER_PAGE_NORMAL = 0x00000067FFFF7FFFL;

    /**
     * Relationship codes 0 to 11 form a value space separate from the STATUS_* codes below.
     */
    public static final int RELATIONSHIP_ADVISER_SELF = 0;
    public static final int RELATIONSHIP_CUSTOMER_ADVISER = 1;
    public static final int RELATIONSHIP_NORMAL_ADVISER_FRIEND = 2;
    public static final int RELATIONSHIP_NORMAL_ADVISER_STRANGER = 3;
    public static final int RELATIONSHIP_ADVISER_ADVISER_FRIEND = 4;
    public static final int RELATIONSHIP_ADVISER_ADVISER_STRANGER = 5;
    public static final int RELATIONSHIP_NORMAL_SELF = 6;
    public static final int RELATIONSHIP_ADVISER_CUSTOMER = 7;
    public static final int RELATIONSHIP_FRIENDS = 8;
    public static final int RELATIONSHIP_STRANGER = 9;
    public static final int RELATIONSHIP_ADVISER_NORMAL_FRIENDS = 10;
    public static final int RELATIONSHIP_ADVISER_ADVISER = 11;

    /**
     * Friend status codes. 5 to 8 are unused, and 9 marks an unregistered user.
     */
    public static final int STATUS_NEED_ACCEPT = 0;
    public static final int STATUS_STRANGER = 1;
    public static final int STATUS_FRIEND = 2;
    public static final int STATUS_SEND_QUEST = 3;
    public static final int STATUS_SELF = 4;
    public static final int STATUS_UNREGISTER_USER = 9;

    // =======================================网络请求CMD========================================
    public static final int METHOD_FETCH_FRIENDS = 0x0101;
    /**
     * 批量获取用户基本信息
     */
    public static final int METHOD_FETCH_USER_INFO = 0x0103;
    /**
     * Request command ids are hex ints in the 0x01xx range, and each one has to be unique. For
     * example, 0x0113 is declared after 0x0118, and 0x0150 to 0x0153 come later still.
     */
    public static final int METHOD_FETCH_CAPTCHA = 0x0104;// 发送验证信息

	/**
	 * 建立好友关系
	 */
	public static final int METHOD_RESPOND_ADD_REQUEST = 0x0108;
	/**
	 * 根据手机号查用户信息
	 */
	public static final int METHOD_SEARCH_FRIEND_BY_PHONE = 0x0109;

	/**
	 * 邀请好友
	 */
	public static final int METHOD_SEND_ADD_REQUEST = 0x0110;

	/**
	 * 上传用户通讯录信息
	 */
	public static final int METHOD_UPLOAD_CONTACTS = 0x0111;

	/**
	 * 设置个人简介
	 */
	public static final int METHOD_SET_SIGNATURE = 0x0112;

	/**
	 * 情况用户通讯录
	 */
	public static final int METHOD_GET_CONTACT_ROSTER = 0x0114;

	/**
	 * 获取新朋友信息
	 */
	public static final int METHOD_FETCH_NEW_FRIENDS = 0x0115;

	/**
	 * 修改用户名
	 */
	public static final int METHOD_SET_NICKNAME = 0x0117;

	/**
	 * 设置性别
	 */
	public static final int METHOD_SET_GENDER = 0x0118;
	/**
	 * 设置手机号
	 */
	public static final int METHOD_UPDATE_PHONENUM = 0x0113;

	/**
	 * 上传Push Token
	 */
	public static final int METHOD_UPLOAD_DEVICE_ID = 0x0120;

	/**
	 * 删除好友
	 */
	public static final int METHOD_DELETE_FRIEND = 0x0121;

	/**
	 * 获取分享连接
	 */
	public static final int METHOD_GET_SHARE_URL = 0x0123;

	/**
	 * 用户注销
	 */
	public static final int METHOD_USER_LOGOUT = 0x0122;
	/**
	 * 激活码个人中心显示
	 */
	public static final int METHOD_ACTIVE_CODE_NUM = 0x0124;
	/**
	 * 通过Im_id、user_id 获取用户的手机号、邮箱、昵称、头像
	 */
	public static final int METHOD_USER_BUSINESS_CARD = 0x0127;
	/**
	 * 获取本地好友
	 */
	public static final int METHOD_USER_FRIENDS_FOR_LOCAL = 0x0125;
	/**
	 * 获取用户好友/粉丝/关注等个数
	 */
	public static final int METHOD_USER_FRIENDS_NUMS = 0x0126;

	/**
	 * 判断是否是好友关系
	 */
	public static final int METHOD_USER_IS_FRIEND = 0x0128;

	/**
	 * 获取xx游戏的xx好友
	 */
	public static final int METHOD_USER_FRIEND_RECOMMEND = 0x0129;

	/**
	 * Get and set privacy use adjacent ids.
	 */
	public static final int METHOD_GET_PRIVACY = 0x012A;

	/**
	 * Set privacy is the get id plus one.
	 */
	public static final int METHOD_SET_PRIVACY = 0x012B;

	/**
	 * 用户密码修改，查看，验证
	 */
	public static final int METHOD_VERIFY_CAPTCHA = 0x012C;

	/**
	 * 用户密码修改，查看，验证
	 */
	public static final int METHOD_BACK_PWD = 0x012D;

	/**
	 * 资讯消息列表
	 */
	public static final int METHOD_FETCH_SYSTEM_MESSAGE = 0x012E;

	/**
	 * 聊天设置备注名称
	 */
	public static final int METHOD_SET_REMARK = 0x012F;


	/**
	 * 验证手机是否注册
	 */
	public static final int METHOD_VERIFY_PHONE_IS_REGIST = 0x0130;

	/**
	 * 修改密码
	 */
	public static final int METHOD_UPDATE_PWD = 0x0134;

	/**
	 * 内容推荐显示广告位
	 */
	public static final int METHOD_GET_AD_LINK = 0x0135;

	/**
	 * 内容推荐关闭广告位
	 */
	public static final int METHOD_CLOSE_AD = 0x0136;

	/**
	 * 内容推荐点击计数
	 */
	public static final int METHOD_COUNT_AD_OPEN = 0x0137;

	/**
	 * 用户反馈
	 */
	public static final int METHOD_USER_FEEDBACK = 0x0138;



	/** 获取用户信息(IM) */
	public static final int METHOD_FETCH_USER_INFO_BY_IM_ID = 0x0139;

	/**
	 * 客户绑定经济人列表
	 */
	public static final int METHOD_FETCH_BINDING_BROKERS = 0x0131;

	/**
	 * 是否存在未处理的好友请求消息
	 */
	public static final int METHOD_GET_NEW_FRIEND_UNREAD_COUNT = 0x0133;

	/**
	 * 是否可以推荐
	 */
	public static final int METHOD_CAN_RECOMMEND = 0x0132;

	/**
	 * 游客登录
	 */
	public static final int METHOD_GUEST_REGISTER = 0x013A;

	/**
	 * 持仓股添加自选成功后 查询是否为关注或喜爱
	 */
	public static final int METHOD_FETCH_MY_ADVISER_INFO = 0x013B;

	/**
	 * 管理的顾问
	 */
	public static final int METHOD_FETCH_MY_ADVISER_LIST = 0x013C;

	/**
	 * 我关注的顾问列表
	 */
	public static final int METHOD_SEARCH_FRIEND = 0x013D;

	/**
	 * 查询用户指定股票是否被我看
	 */
	public static final int METHOD_STOCK_SEE = 0x013E;
	/**
	 * 查询用户指定股票列表哪些被我看
	 */
	public static final int METHOD_STOCK_SEE_LIST = 0x0141;
	/**
	 * 指定选股条件是否被我添加到自选
	 */
	public static final int METHOD_STOCK_CHOOSE = 0x0140;
	/**
	 * 指定选股条件列表哪些被我添加到自选
	 */
	public static final int METHOD_STOCK_CHOOSE_LIST = 0x0142;
	/**
	 * 修改我看功能
	 */
	public static final int METHOD_STOCK_SEE_SAVE = 0x0143;
	/**
	 * 修改选股我看功能
	 */
	public static final int METHOD_STOCK_FANCY_SAVE = 0x0144;
	/**
	 * 修改喜爱度功能
	 */
	public static final int METHOD_STOCK_FANCY = 0x0145;

	/**
	 * 验证图片验证码
	 */
	public static final int METHOD_FETCH_CAPTCHA_JF_COMPANY = 0x0153;


	/**
	 * 用户注册
	 */
	public static final int METHOD_USER_REGISTER = 0x0106;

	/**
	 * 用户注册智汇行
	 */
	public static final int METHOD_USER_REGISTER_JF_COMPANY = 0x0151;

	/**
	 * 用户登录
	 */
	public static final int METHOD_USER_LOGIN = 0x0107;

	/**
	 * 用户登录账户信息--智汇行
	 */
	public static final int METHOD_USER_LOGIN_JF_COMPANY = 0x0152;

	/**
	 * 进入模拟
	 */
	public static final int METHOD_GO_SIMULATE = 0x0105;

	/**
	 * 验证手机是否注册_智汇行
	 */
	public static final int METHOD_VERIFY_PHONE_IS_REGIST_JF_COMPANY = 0x0150;

	/** 验证方式 */
	public static final int TYPE_PWD = 0;
	/**
	 * Verification methods: 0 is password, and 1 to 4 are the other types.
	 */
	public static final int TYPE_FINGERPRINT = 1;
	/**
	 * Face verification is type 2.
	 */
	public static final int TYPE_FACE = 2;
	/**
	 * Live verification is type 3.
	 */
	public static final int TYPE_LIVE = 3;
	/**
	 * 4 is the catch-all type.
	 */
	public static final int TYPE_OTHER = 4;
}
