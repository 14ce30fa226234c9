package cn.cydatix.online.smsapi;

/** 
 * 字符串格式表示的键值对象 
 *  
 */  
public class StringKeyValuePair {  
	private String key;  
	private String value;  

	public StringKeyValuePair() {  
	}  

	public StringKeyValuePair(String key, String value) {  
		this.key = key;  
		this.value = value;  
	}  

	public String getKey() {  
		return key;  
	}  

	public String getValue() {  
		return value;  
	}  

	public void setKey(String key) {  
		this.key = key;  
	}  

	public void setValue(String value) {  
		this.value = value;  
	}  
}
