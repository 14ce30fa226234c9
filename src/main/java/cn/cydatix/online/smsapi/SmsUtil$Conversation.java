package cn.cydatix.online.smsapi;

/**
 * 对话信息封装类
 * 
 * 
 */
public class SmsUtil$Conversation {
	private String mName;
	private String mAddress;
	private String mIconUrl;
	private String mSnippet;
	private String mDate;
	private int mId;

	public SmsUtil$Conversation() {
	}

	public SmsUtil$Conversation(int id, String mAddress, String mName, String mSnippet, String mDate) {
		super();
		this.mId = id;
		this.mAddress = mAddress;
		this.mName = mName;
		this.mSnippet = mSnippet;
		this.mDate = mDate;
	}

	/**
	 * 获取联系人地址信息（电话号码）
	 * 
	 * @return
	 */
	public String getAddress() {
		return mAddress;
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
	 * 获取图标URL
	 * 
	 * @return
	 */
	public String getIconUrl() {
		return mIconUrl;
	}

	/**
	 * 获取对话ID
	 * 
	 * @return
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 获取联系人名称
	 * 
	 * @return
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 获取慨要信息
	 * 
	 * @return
	 */
	public String getSnippet() {
		return mSnippet;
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
	 * 设置日期
	 * 
	 * @param mDate
	 */
	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	/**
	 * 设置图标URL
	 * 
	 * @param mIconUrl
	 */
	public void setIconUrl(String mIconUrl) {
		this.mIconUrl = mIconUrl;
	}

	/**
	 * 设置对话ID
	 * 
	 * @param mId
	 */
	public void setId(int mId) {
		this.mId = mId;
	}

	/**
	 * 设置联系人名称
	 * 
	 * @param mName
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

	/**
	 * 设置慨要信息
	 * 
	 * @param mSnippet
	 */
	public void setSnippet(String mSnippet) {
		this.mSnippet = mSnippet;
	}
}
