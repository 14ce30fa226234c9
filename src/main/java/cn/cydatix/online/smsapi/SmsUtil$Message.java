package cn.cydatix.online.smsapi;

/**
 * 短信及彩信信息封装类
 * 
 * 
 */
public class SmsUtil$Message {
	private int mId;
	private int mThreadId;
	private String mAddress;
	private String mContent;
	private String mSubject;
	private int mType;
	private int mRead;
	private String mDate;

	public SmsUtil$Message() {
	}

	public SmsUtil$Message(int id, int mThreadId, String mContent, String mSubject, String mAddress, int mType,
			int mRead, String mDate) {
		super();
		this.mId = id;
		this.mThreadId = mThreadId;
		this.mContent = mContent;
		this.mSubject = mSubject;
		this.mAddress = mAddress;
		this.mType = mType;
		this.mRead = mRead;
		this.mDate = mDate;
	}

	/**
	 * 获取地址信息（电话号码）
	 * 
	 * @return
	 */
	public String getAddress() {
		return mAddress;
	}

	/**
	 * 获取消息信息
	 * 
	 * @return
	 */
	public String getContent() {
		return mContent;
	}

	/**
	 * 获取日期
	 * 
	 * @return
	 */
	public String getDate() {
		return mDate;
	}

	/**
	 * 获取消息ID
	 * 
	 * @return
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 获取阅读状态
	 * 
	 * @return
	 */
	public int getRead() {
		return mRead;
	}

	/**
	 * 获取主题信息
	 * 
	 * @return
	 */
	public String getSubject() {
		return mSubject;
	}

	/**
	 * 获取线程ID
	 * 
	 * @return
	 */
	public int getThreadId() {
		return mThreadId;
	}

	/**
	 * 获取消息类型
	 * 
	 * @return
	 */
	public int getType() {
		return mType;
	}

	/**
	 * 设置联系人地址信息（电话号码）
	 * 
	 * @param mAddress
	 */
	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	/**
	 * 设置消息信息
	 * 
	 * @param mContent
	 */
	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	/**
	 * 设置日期
	 * 
	 * @param mDate
	 */
	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	/**
	 * 设置消息ID
	 * 
	 * @param mId
	 */
	public void setId(int mId) {
		this.mId = mId;
	}

	/**
	 * 设置阅读状态
	 * 
	 * @param mRead
	 */
	public void setRead(int mRead) {
		this.mRead = mRead;
	}

	/**
	 * 设置主题信息
	 * 
	 * @param mSubject
	 */
	public void setSubject(String mSubject) {
		this.mSubject = mSubject;
	}

	/**
	 * 设置线程ID
	 * 
	 * @param mThreadId
	 */
	public void setThreadId(int mThreadId) {
		this.mThreadId = mThreadId;
	}

	/**
	 * 设置消息类型
	 * 
	 * @param mType
	 */
	public void setType(int mType) {
		this.mType = mType;
	}
}
