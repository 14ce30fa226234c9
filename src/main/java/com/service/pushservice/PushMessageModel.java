/*
 * A serializable bean that carries one push message from the JSON parsed in
 * PushMessageSync.handleResponse to the receiving app as a broadcast Intent extra. Getters and
 * setters only read and write their field, with no checks, so any String field may be null and
 * hasProseed defaults to 0. toString renders every field for logging.
 */
package com.service.pushservice;

import java.io.Serializable;

public class PushMessageModel implements Serializable {
    /**
     * Keeps the serialized form's version id fixed; if the sender and the receiver of the Intent
     * extra hold this class with different ids, deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = -5241131093169825264L;
    /**
     * Filled from the message's "telnumber"; PushMessageSync also uses the same value as the inner
     * key of its saved content-id map.
     */
    private String telnumber;
    /**
     * The id that PushMessageSync records under channel and telnumber so the next request reports
     * it back to the server.
     */
    private String contentId;
    private String contenttitle;
    private String contentlink;
    private String jumpClientClass;
    private String content;
    /**
     * Both time strings are copied verbatim from the JSON and never parsed here, so any format the
     * server sends passes through.
     */
    private String gettimes;
    private String effectivetimes;
    private String producttype;
    private String channel;
    /**
     * Filled from the JSON key "appPackage", not "packageName"; PushMessageSync also uses it as
     * the target package of the broadcast.
     */
    private String packageName;
    /**
     * 1 when the message carried a non-null "proseed" object, otherwise 0; webCode through id
     * below are only filled in the 1 case and stay null otherwise.
     */
    private int hasProseed;
    private String webCode;
    private String url;
    private String marketingSource;
    private String marketingType;
    private String actCode;
    private String id;
    /**
     * Local receive time in epoch milliseconds as a decimal string, set when the model is built,
     * not a server time.
     */
    private String time;
    private String msgCategory;
    /**
     * Set only when the JSON has a non-empty "imei", so it stays null for messages without one.
     */
    private String deviceId ;
    /**
     * Leaves every reference field null and hasProseed at 0 until the setters run.
     */
    public PushMessageModel() {
	super();
    }

    public String getActCode(){
        return this.actCode;
    }
    
    public String getChannel(){
        return this.channel;
    }
    
    public String getContent(){
        return this.content;
    }
    
    public String getContentId(){
        return this.contentId;
    }
    
    public String getContentlink(){
        return this.contentlink;
    }
    
    public String getContenttitle(){
        return this.contenttitle;
    }
    
    public String getDeviceId(){
        return this.deviceId;
    }
    public String getEffectivetimes(){
        return this.effectivetimes;
    }
    public String getGettimes(){
        return this.gettimes;
    }
    public int getHasProseed(){
        return this.hasProseed;
    }
    public String getId(){
        return this.id;
    }
    public String getJumpClientClass(){
        return this.jumpClientClass;
    }
    public String getMarketingSource(){
        return this.marketingSource;
    }
    public String getMarketingType(){
        return this.marketingType;
    }
    public String getMsgCategory() {
	return msgCategory;
    }

    public String getPackageName(){
        return this.packageName;
    }
    
    public String getProducttype(){
        return this.producttype;
    }
    
    public String getTelnumber(){
        return this.telnumber;
    }
    
    public String getTime(){
        return this.time;
    }
    
    public String getUrl(){
        return this.url;
    }
    
    public String getWebCode(){
        return this.webCode;
    }


    public void setActCode(String actCode){
        this.actCode = actCode;
    }
    
    public void setChannel(String channel){
        this.channel = channel;
    }
    
    public void setContent(String content){
        this.content = content;
    }
    
    public void setContentId(String contentId){
        this.contentId = contentId;
    }
    
    public void setContentlink(String contentlink){
        this.contentlink = contentlink;
    }
    
    public void setContenttitle(String contenttitle){
        this.contenttitle = contenttitle;
    }
    
    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }
    
    public void setEffectivetimes(String effectivetimes){
        this.effectivetimes = effectivetimes;
    }
    public void setGettimes(String gettimes){
        this.gettimes = gettimes;
    }
    public void setHasProseed(int hasProseed){
        this.hasProseed = hasProseed;
    }
    
    public void setId(String id){
        this.id = id;
    }
    
    public void setJumpClientClass(String jumpClientClass){
        this.jumpClientClass = jumpClientClass;
    }
    
    public void setMarketingSource(String marketingSource){
        this.marketingSource = marketingSource;
    }
    
    public void setMarketingType(String marketingType){
        this.marketingType = marketingType;
    }
    
    public void setMsgCategory(String msgCategory) {
	this.msgCategory = msgCategory;
    }
    
    public void setPackageName(String packageName){
        this.packageName = packageName;
    }
    
    public void setProducttype(String producttype){
        this.producttype = producttype;
    }
    
    public void setTelnumber(String telnumber){
        this.telnumber = telnumber;
    }
    
    public void setTime(String time){
        this.time = time;
    }
    
    public void setUrl(String url){
        this.url = url;
    }
    
    public void setWebCode(String webCode){
        this.webCode = webCode;
    }

    @Override
    public String toString() {
	// Lists the fields in declaration order, without serialVersionUID; null fields print as the
	// text "null".
	return "PushMessageModel [telnumber=" + telnumber + ", contentId="
		+ contentId + ", contenttitle=" + contenttitle
		+ ", contentlink=" + contentlink + ", jumpClientClass="
		+ jumpClientClass + ", content=" + content + ", gettimes="
		+ gettimes + ", effectivetimes=" + effectivetimes
		+ ", producttype=" + producttype + ", channel=" + channel
		+ ", packageName=" + packageName + ", hasProseed=" + hasProseed
		+ ", webCode=" + webCode + ", url=" + url
		+ ", marketingSource=" + marketingSource + ", marketingType="
		+ marketingType + ", actCode=" + actCode + ", id=" + id
		+ ", time=" + time + ", msgCategory=" + msgCategory
		+ ", deviceId=" + deviceId + "]";
    }
    
}
