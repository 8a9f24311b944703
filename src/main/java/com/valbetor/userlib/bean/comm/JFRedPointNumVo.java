package com.valbetor.userlib.bean.comm;

import java.util.List;

/**
 * All red-point counts in one object. Holders start non-null so callers can read rpNum without a
 * null check.
 */
public class JFRedPointNumVo {
	//点赞
	public IMRedPointHolder		likeRpHolder					= new IMRedPointHolder();
	//收藏
	public IMRedPointHolder		favRpHolder						= new IMRedPointHolder();
	//评论
	public IMRedPointHolder		commentRpHolder					= new IMRedPointHolder();
	//私信
	public IMRedPointHolder		serviceRpHolder					= new IMRedPointHolder();
	/**
	 * Group IM messages use the same holder shape as the other IM counters above.
	 */
	public IMRedPointHolder		imGroupMsgRpHolder				= new IMRedPointHolder();
	//股票价格提醒
	public IMRedPointHolder		stkPriceReminderRpHolder		= new IMRedPointHolder();
	//股票推送
	public IMRedPointHolder		stockPushRpHolder				= new IMRedPointHolder();
	//新股提醒
	public IMRedPointHolder		newStockRemindRpHolder			= new IMRedPointHolder();
	//打新提醒
	public IMRedPointHolder		tradeRemindRpHolder				= new IMRedPointHolder();
	//新股申购
	public IMRedPointHolder		subscribeRemindRpHolder			= new IMRedPointHolder();
	//暗盘提醒
	public IMRedPointHolder		ipoDarkRemindRpHolder			= new IMRedPointHolder();
	//圈消息
	public CircleMsgHolder		circleMsgRpHolder				= new CircleMsgHolder();
	//专属问答被提问红点数量
	public SecRedPointHolder	qaQuestionerRedPointHolder		= new SecRedPointHolder();
	/**
	 * Same holder type as qaQuestionerRedPointHolder, so it carries a total plus a per-user list.
	 */
	public SecRedPointHolder	vpRedPointHolder				= new SecRedPointHolder();

	//广场问答回答(合并问答为这个)
	public int					squareQAAnswerRpNum;
	//广场问答被提问
	public int					squareQAQuestionerRpNum;

	/**
	 * Plain int counters default to 0, which means no red point is shown.
	 */
	public int					ptfRpNum;
	public int					exclusiveQAAnswerRpNum;
	/**
	 * Separate from couponNum: the flag and the count are set independently.
	 */
	public boolean				couponUnread;
	public int					couponNum;	//优惠券红点;

	/**
	 * Defaults are zero count, zero timestamp and an empty message, so latestMsg is never null
	 * when the no-arg constructor is used.
	 */
	public static class IMRedPointHolder {
		public IMRedPointHolder() {}

		public IMRedPointHolder(int rpNum, long ts, String latestMsg) {
			this.rpNum = rpNum;
			this.ts = ts;
			this.latestMsg = latestMsg;
		}

		public int		rpNum		= 0;
		public long		ts			= 0;
		public String	latestMsg	= "";
	}

	/**
	 * maxMsgVersion is left at 0 by the no-arg constructor.
	 */
	public static class CircleMsgHolder {
		public CircleMsgHolder() {}

		public CircleMsgHolder(int rpNum, long maxMsgVersion) {
			this.rpNum = rpNum;
			this.maxMsgVersion = maxMsgVersion;
		}

		public int	rpNum			= 0;
		public long	maxMsgVersion;
	}

	/**
	 * rpList stays null unless it is passed in, even though rpNum defaults to 0.
	 */
	public static class SecRedPointHolder {
		public SecRedPointHolder() {}

		public SecRedPointHolder(int rpNum, List<JFApiCheckRstVo.SecRedPoint> rpList) {
			this.rpNum = rpNum;
			this.rpList = rpList;
		}

		public int											rpNum	= 0;
		public List<JFApiCheckRstVo.SecRedPoint>	rpList;
	}
}
