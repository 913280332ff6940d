/*
 * Holds one chat or message entry as a plain bean, with every field read and written through
 * paired getters and setters, and justNow starting false. The static helper is independent of any
 * instance. It turns an epoch-millisecond timestamp into a relative English phrase by comparing it
 * with the current clock.
 */
package com.telrevel.singles.Main.Models;

public class MessageItem {

    public MessageItem() {
    }

    private String chatId;
    private String type;
    private String username;

    private String lastmsg;
    private String photoProfile;

    private String senderID;
    private String messageSender;

    private String messageBody;
    private String timest;
    private boolean justNow = false;

    public void setJustNow(boolean justNow) {
        this.justNow = justNow;
    }

    public boolean getJustNow() {
        return justNow;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return this.chatId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType(){
        return this.type;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public String getUsername(){
        return this.username;
    }

    public void setLastmsg(String lastmsg){
        this.lastmsg = lastmsg;
    }

    public String  getLastmsg(){
        return this.lastmsg;
    }

    public void setPhotoProfile(String photoProfile){
        this.photoProfile = photoProfile;
    }

    public String getPhotoProfile(){
        return this.photoProfile;
    }

    public void setSenderID(String senderID){
        this.senderID = senderID;
    }

    public String getSenderID(){
        return this.senderID;
    }

    public void setMessageSender(String messageSender){
        this.messageSender=messageSender;
    }

    public String getMessageSender(){
        return this.messageSender;
    }

    public void setMessageBody(String messageBody){
        this.messageBody=messageBody;
    }

    public String getMessageBody(){
        return this.messageBody;
    }

    public void setTimest(String timest){
        this.timest=timest;
    }

    public String getTimest(){
        return this.timest;
    }

    /**
     * Expects milli in the same units as System.currentTimeMillis. It returns null when milli
     * equals or is later than now. Otherwise it returns the phrase for the first threshold the
     * elapsed seconds fall under.
     */
    public static String getDisplayableTime(long milli) {
        String str = null;
        long currentTime = System.currentTimeMillis();
        if (currentTime > milli) {
            // Elapsed time in whole seconds, truncated. Each coarser unit below comes from it by
            // integer division, so 119 seconds gives minutes = 1.
            long diff = (currentTime - milli) / 1000;
            long minutes = diff / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // Months are counted in 31-day blocks and years in 365-day blocks, so 50 days ago
            // gives months = 1 and the "One month ago" wording.
            long months = days / 31;
            long years = days / 365;

            if (diff < 0) {
                str = "not yet";
            } else if (diff < 60) {
                str = diff != 1 ? diff + " seconds ago" : "one second ago";
            } else if (diff < 120) {
                str = "A minute ago";
            } else if (diff < 60 * 45) {
                str = minutes + " minutes ago";
            } else if (diff < 60 * 90) {
                str = "An hour ago";
            } else if (diff < 3600 * 24) {
                str = hours + " hours ago";
            } else if (diff < 3600 * 48) {
                str = "Yesterday";
            } else if (diff < 3600 * 24 * 30) {
                str = days + " days ago";
            } else if (diff < 3600 * 24 * 360) {
                str = months > 1 ? months + " months ago" : "One month ago";
            } else {
                str = years > 1 ? years + " years ago" : "One year ago";
            }
            return str;
        }
        return null;
    }
}
