/*
 * Carries one payment request as a serializable bean. It holds product data (id, name,
 * description, price, ratio, quantity, coin amount), the buyer's server and role, and order
 * settings such as the notify URL, order ids, pay type, platform and model. Most String setters
 * first pass the value to returnNull, which only writes an error log when the value is null and
 * never blocks the assignment, so a null is still stored. Int and boolean setters check nothing.
 * info() reads the fields back, in a fixed order, into one string.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance be passed or stored as one object; each field is
 * a String, int or boolean, and all of these serialize with no extra handling.
 */
public class YDPayParams implements Serializable{

    /**
     * Fixed stream version id; changing it makes instances serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 12L;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 商品金额
     */
    private int price;
    /**
     * 商品比例
     */
    private int ratio;
    /**
     * 购买数量
     */
    private int buyNum;
    /**
     * 游戏内货币数量
     */
    private int coinNum;
    /** 服务器id */
    private String serverId;
    /** 角色id */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private int roleLevel;
    /** 扩展字段 */
    private String extension;
    /** 服务器名称 */
    private String serverName;
    /** vip等级*/
    private String vip;
    /** 通知地址 */
    private String payNotifyUrl;
    /** 订单id */
    private String orderID;
    /** 备注 */
    private String remark;
    /** 支付类型 */
    private int payType;
    /** 支付平台 */
    private int payPlatform;

    /**
     * No setter checks payModel, isNewPay or cpOrderId; they are only stored and then printed at
     * the end of info().
     */
    private int payModel;

    private boolean isNewPay;

    private String cpOrderId;

    /** 值为null时记录一条错误日志 */
    private void returnNull(String key,String upper){
        // Throws a Throwable and catches it right away, so the message is built and logged in one
        // place; nothing escapes this method, and callers always go on to assign the value.
        try {
            // Only null triggers the log; an empty string passes without any entry.
            if (null == key){
                // The message is a decrypted prefix followed by upper, the per-field text that
                // each setter passes in.
                throw new Throwable(decrypt_string.decrypt(new int[]{4563,182,161,161,188,161,233}) + upper);
            }
        }catch (Throwable err){
            // Logged at error level through the YDLogger instance; getMessage() returns the text
            // built on the line that threw.
            YDLogger.getInstance().e(err.getMessage());
        }

    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        // Logs when productId is null but still stores it, so readers such as info() must cope
        // with a null value.
        returnNull(productId,decrypt_string.decrypt(new int[]{13939,3,1,28,23,6,16,7,58,23,83,26,0,83,29,6,31,31}));
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        returnNull(productName,decrypt_string.decrypt(new int[]{721,161,163,190,181,164,178,165,159,176,188,180,241,184,162,241,191,164,189,189}));
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        returnNull(productDesc,decrypt_string.decrypt(new int[]{16572,204,206,211,216,201,223,200,248,217,207,223,156,213,207,156,210,201,208,208}));
        this.productDesc = productDesc;
    }

    public void setPrice(int price) {
        // Like every int setter here, this accepts any value, including zero or negatives, and
        // nothing ties price to ratio, buyNum or coinNum.
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        // Same pattern as the other String setters: a null serverId is logged, then stored.
        returnNull(serverId,decrypt_string.decrypt(new int[]{3179,24,14,25,29,14,25,34,15,75,2,24,75,5,30,7,7}));
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        returnNull(roleId,decrypt_string.decrypt(new int[]{16831,205,208,211,218,246,219,159,214,204,159,209,202,211,211}));
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        returnNull(roleName,decrypt_string.decrypt(new int[]{13123,49,44,47,38,13,34,46,38,99,42,48,99,45,54,47,47}));
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        returnNull(extension,decrypt_string.decrypt(new int[]{53642,239,242,254,239,228,249,227,229,228,170,227,249,170,228,255,230,230}));
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        returnNull(serverName,decrypt_string.decrypt(new int[]{42384,227,245,226,230,245,226,222,241,253,245,176,249,227,176,254,229,252,252}));
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        // vip is kept as a String, not an int, so unlike roleLevel it goes through the null check.
        returnNull(vip,decrypt_string.decrypt(new int[]{37867,157,130,155,203,130,152,203,133,158,135,135}));
        this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        // Only null is checked; the text is not tested for URL form.
        returnNull(payNotifyUrl,decrypt_string.decrypt(new int[]{57342,142,159,135,176,145,138,151,152,135,171,140,146,222,151,141,222,144,139,146,146}));
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        // orderID gets a null check, while cpOrderId below is stored with none.
        returnNull(orderID,decrypt_string.decrypt(new int[]{41908,219,198,208,209,198,253,240,148,221,199,148,218,193,216,216}));
        this.orderID = orderID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        // remark is stored and returned by getRemark(), but info() does not include it.
        returnNull(remark,decrypt_string.decrypt(new int[]{47781,215,192,200,196,215,206,133,204,214,133,203,208,201,201}));
        this.remark = remark;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public boolean isNewPay() {
        return isNewPay;
    }

    public void setNewPay(boolean newPay) {
        isNewPay = newPay;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        // Unlike orderID, a null cpOrderId is stored without any log entry.
        this.cpOrderId = cpOrderId;
    }

    public String info() {
        // Joins the values by string concatenation, each one after its own decrypted text, in this
        // order: product fields, price, ratio, buyNum, coinNum, server, role, notify URL, vip,
        // orderID, extension, then the pay settings and cpOrderId. A null String prints as "null",
        // ints as decimal text and isNewPay as true or false. All the decrypt calls run again on
        // every call.
        return decrypt_string.decrypt(new int[]{20671,79248,73319,66429,79311,110501,181,159,207,205,208,219,202,220,203,246,219,130})+ productId +decrypt_string.decrypt(new int[]{3138,72,98,50,48,45,38,55,33,54,12,35,47,39,127}) + productName + decrypt_string.decrypt(new int[]{26600,226,200,152,154,135,140,157,139,156,172,141,155,139,213}) + productDesc + decrypt_string.decrypt(new int[]{16518,140,166,246,244,239,229,227,187}) + price + decrypt_string.decrypt(new int[]{28480,74,96,50,33,52,41,47,125}) + ratio + decrypt_string.decrypt(new int[]{38871,221,247,181,162,174,153,162,186,234}) + buyNum + decrypt_string.decrypt(new int[]{9023,53,31,92,80,86,81,113,74,82,2}) + coinNum + decrypt_string.decrypt(new int[]{11173,175,133,214,192,215,211,192,215,236,193,152}) + serverId + decrypt_string.decrypt(new int[]{3211,129,171,248,238,249,253,238,249,197,234,230,238,182}) + serverName + decrypt_string.decrypt(new int[]{30934,220,246,164,185,186,179,159,178,235}) + roleId + decrypt_string.decrypt(new int[]{5375,245,223,141,144,147,154,177,158,146,154,194}) + roleName + decrypt_string.decrypt(new int[]{17527,125,87,5,24,27,18,59,18,1,18,27,74}) + roleLevel + decrypt_string.decrypt(new int[]{25203,121,83,3,18,10,61,28,7,26,21,10,38,1,31,78}) + payNotifyUrl + decrypt_string.decrypt(new int[]{62755,41,3,85,74,83,30}) + vip + decrypt_string.decrypt(new int[]{50478,36,14,65,92,74,75,92,103,106,19})+orderID
                + decrypt_string.decrypt(new int[]{452,206,228,161,188,176,161,170,183,173,171,170,249}) + extension + decrypt_string.decrypt(new int[]{1214,180,158,206,223,199,234,199,206,219,131})+payType + decrypt_string.decrypt(new int[]{37533,151,189,237,252,228,205,241,252,233,251,242,239,240,160})+payPlatform+ decrypt_string.decrypt(new int[]{3376,58,16,64,81,73,125,95,84,85,92,13})+payModel + decrypt_string.decrypt(new int[]{24807,237,199,142,148,169,130,144,183,134,158,218})+isNewPay + decrypt_string.decrypt(new int[]{10616,114,88,27,8,55,10,28,29,10,49,28,69})+cpOrderId;
    }
}
