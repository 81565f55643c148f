/*
 * Holds one goods-source record as a serializable value object: plain fields for ids, status
 * codes, parties, places, times and money, each read and written through a getter and setter with
 * no checks. A fastjson JSONArray holds the raw item rows. getWaybillBean turns each element of
 * that array into a nested waybillListBean, copying named keys into typed fields. Each bean can
 * then format its spec for display and pick its remaining amount by its settlement unit. No method
 * here derives one top-level field from another, and toString gives a one-line dump of most
 * fields.
 */
package com.valtevia.wuliuseller.Models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares Serializable but no serialVersionUID, so Java computes the id from the class structure.
 * Adding, removing or retyping members changes that id, and copies serialized before the change
 * will no longer deserialize.
 */
public class TmsGoodsVO implements Serializable {
    /**
     * 将waybillList转换为运单物品列表，解析出错时返回已解析的部分
     */
    public ArrayList<waybillListBean> getWaybillBean() {
        // Builds a new list on every call and never caches it. Edits to the returned beans do not
        // flow back into waybillList, and a second call rebuilds the beans from the array.
        ArrayList<waybillListBean> listBeen = new ArrayList<>();
        try {
            // Reads getWaybillList() again on each pass and re-checks its size. When the array was
            // never set, the first size() call throws NullPointerException. The catch below
            // absorbs it, so the method returns an empty list rather than failing.
            for (int i = 0; i < getWaybillList().size(); i++) {
                // Each element is read as a JSON object. Keys are looked up by exact spelling, so
                // the spellings used below, such as goodsRemaindWeight and goodsVolumn, must match
                // what the source sends.
                JSONObject objcet = getWaybillList().getJSONObject(i);
                // itemRemark is never copied here, so every bean this method builds leaves it
                // null.
                waybillListBean bean = new waybillListBean();
                // getString yields null for a missing key, so absent text fields stay null on the
                // bean.
                bean.setGoodsName(objcet.getString("goodsName"));
                bean.setGoodsSpec(objcet.getString("goodsSpec"));
                // fastjson's getDoubleValue returns 0 for a missing or null key, so an absent
                // price or amount becomes 0.0 rather than null. A present but non-numeric value,
                // such as the text abc under postPrices, throws instead and ends the loop.
                bean.setPostPrices(objcet.getDoubleValue("postPrices"));
                bean.setTotalPostPrices(objcet.getDoubleValue("totalPostPrices"));
                bean.setOrderWareNum(objcet.getString("orderWareNum"));
                bean.setChargeUnit(objcet.getString("chargeUnit"));
                // getIntValue gives 0 when itemId is absent, so a bean with itemId 0 may mean the
                // key was missing.
                bean.setItemId(objcet.getIntValue("itemId"));
                bean.setGoodsRemaindWeight(objcet.getDoubleValue("goodsRemaindWeight"));
                bean.setGoodsWeight(objcet.getDoubleValue("goodsWeight"));
                bean.setGoodsQuantity(objcet.getDoubleValue("goodsQuantity"));
                bean.setGoodsRemaindQuantity(objcet.getDoubleValue("goodsRemaindQuantity"));
                bean.setGoodsVolumn(objcet.getDoubleValue("goodsVolumn"));
                bean.setGoodsRemaindVolumn(objcet.getDoubleValue("goodsRemaindVolumn"));
                // The bean is added only after every setter above has run. An element that throws
                // part way is dropped along with all later elements. Example: three rows where the
                // second has a bad weight gives a list holding only the first bean.
                listBeen.add(bean);
            }
        }catch (Exception e){
            // The failure is only printed, so a caller cannot tell a partial list from a complete
            // one.
            e.printStackTrace();
        }

        // The result is never null. It is empty when the array is null or empty, or when the first
        // element fails.
        return listBeen;
    }


    /** 货源id */
    private Integer orderId;

    /**
     * Contact text for the customer. Unlike most fields it is left out of toString.
     */
    private String customerContact;

    /**
     *车辆id
     */
    private Integer vehicleId;
    /*
    *司机id
     */
    private Integer driverId;

    /**
     * 承运人ID
     */
    private Integer memberId;

    /**
     * 企业ID
     */
    private Integer companyId;

    /** 网络货运企业 */
    private Integer networkId;

    /** 运输计划单号 */
    private String orderCode;

    /** 货源状态
     待配载(1):已配载(2):在途中(3):待签收(9):已完成(4):已取消(5):已失效(6):被过滤(7) ; **/
    private Integer orderStatus;



    /** 车牌号 */
    private String vehicleNum;

    /** 司机姓名 */

    private String driverName;

    /** 司机电话 */

    private String driverPhoneNum;

    /** 货物名称 */
    private String goodsName;

    /** 货物类型 */
    private String goodsType;

    /** 配货重量 */
    private Double goodsWeight;
    /**货物剩余重量*/
    private Double goodsRemaindWeight;

    /** 配货体积 */
    private Double goodsVolumn;
    /**货物剩余体积*/
    private Double goodsRemaindVolumn;
    /** 配货单位 */
    private String goodsUnit;

    /** 运输计费单位 */
    private String chargeUnit;

    /** 货物数量 */
    private Double goodsQuantity;
    /**货物剩余数量*/
    private Double goodsRemaindQuantity;

    /** 发货单位 */
    private String shippingUnit;

    /** 发货地址 */
    private String shippingAddress;

    /** 预期发货地发货人 */
    private String consignorName;
    /** 预期发货人手机号 */
    private String consignorPhoneNum;

    /** 发货方 */
    private String customerName;

    /** 发货人电话 */
    private String customerTelephone;

    /** 发货人手机 */
    private String customerPhoneNum;

    /** 发货人公司 */
    private String customerCompany;

    /** 发货站点 */
    private String origin;

    /** 起始站点 */
    private String originAddress;

    /** 到达站点 */
    private String destination;

    /** 到达地址 */
    private String destinationAddress;

    /** 收货人 */
    private String consigneeName;

    /** 收货人手机 */
    private String consigneePhoneNum;

    /** 收货人座机 */
    private String consigneeTelphone;

    /** 收货人公司 */
    private String consigneeCompany;

    /** 发布人 */
    private String userName;

    /** 创建时间 */

    private String createDt;

    /** 计划发货时间 */
    private String shipDtPlan;

    /** 计划到达时间 */
    private String arriveDtPlan;

    /** 发车时间 */
    private String sendTime;

    /** 合理运输时间 */
    private String endTime;

    /** 过期时间 */
    private String overdueDt;
    /**
     * 运费（元）
     */
    private Double amountCollect;
    /**
     * 其他费用（元）
     */
    private Double otherCollect;
    /**
     * 税率(%)
     */
    private Double taxrateCollect;
    /**
     * 运费（元）
     */
    private Double amountPayment;
    /**
     * 其他费用（元）
     */
    private Double otherPayment;
    /**
     * 税率(%)
     */
    private Double taxratePayment;
    /**
     * 收付款备注
     */
    private String collPayRemark;
    /**
     * 过期时间（小时）
     */
    private Integer limitHours;
    /**
     * 货主备注
     */
    private String remark;
    /**
     * 调度备注
     */
    private String deliveryReamrk;

    /** 经办人 */
    private String transactor;

    /** 预计运费 */
    private Double expectFreight;

    /** 预期车型 */
    private String expectVehicleType;

    /**
     * 预期车长
     */
    private String expectVehicleLength;

    /**
     * 父id
     */
    private Integer parentOrderId;
    /**
     * 父订单号
     */
    private String parentOrderCode;

    /**
     * 单位
     */
    private String goodsUnitAllShow;
    /*
    *所有订单基于司机id获取到的数量
     */
    private String waybillCount;
    /**
    *如果该订单是被司机置顶过的,但还没被承运商认证过，显示认证中。如果司机置顶后被承运商认证的订单，显示以配载的数量：例如：以配载10车
     */
    private String driverPlacedListCount;

    /**
     * 装车率
     */
    private Double collectPer;
    /**
     * 卸车率
     */
    private Double paymentPer;
    /**
     * 货源状态
     * 待配载(1):已配载(2):在途中(3):待签收(9):已完成(4):已取消(5):已失效(6):被过滤(7);
     */
    private String orderStatusName;
    /**
     * 贸然配载时联系人姓名
     */
    private String updateName;
    /**
     * 贸然配载时联系人电话
     */
    private String updatePhone;
    /**
     * 网络货运企业
     */
    private String networkName;
    /**
     * 货源可见状态PRIVATE私有、ALL、PART部分可见
     * 私有、所有人可见、网络货运企业或车队可见
     * @Enum S_ORDER_GOODS_VISIBLE_RANGE
     */
    private String goodsVisibleRange;
    /**
     * 标签
     */
    private String tag;
    /**是否处于已配载状态*/
    private String isPlace;
    /**是否完成调货*/
    private String isOver;
    /**调货过期天数*/
    private String expiryDays;
    /**调货时间*/
    private String firedTime;
    /**
     * 调度状态
     *   N   //未调度    Y   //已调度
     */
    private String isSendCar;

    /**已配载的数量*/
    private String placeOffer;
    /**已配载的数量*/
    private String placeRemark;
    /**调度状态   Y   (已调度) N(未调度)*/
    private String goodsStatus;
    /**用户验证状态 0(未认证)  1(已认证)*/
    private int userAuthStatus;
    /*目的地所在省份*/
    private String destinationPro;

    public String getDestinationPro() {
        return destinationPro;
    }

    public void setDestinationPro(String destinationPro) {
        this.destinationPro = destinationPro;
    }

    public String getOriginPro() {
        return originPro;
    }

    public void setOriginPro(String originPro) {
        this.originPro = originPro;
    }

    /*出发地所在省份*/
    private String originPro;




    /**
     * Group id kept as text. It is the first entry toString prints.
     */
    private String groupId;
    public String getGroupId(){
        return groupId;
    }
    public void setGroupId(String groupId){
        this.groupId=groupId;
    }



    /**
     * Primitive int, so it reads 0 when never set, which the field comment gives as the
     * unauthenticated state.
     */
    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    /**
     * Dispatch state held as text. The field comment lists Y and N, but the setter accepts any
     * string.
     */
    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getPlaceOffer() {
        return placeOffer;
    }

    public void setPlaceOffer(String placeOffer) {
        this.placeOffer = placeOffer;
    }

    public String getPlaceRemark() {
        return placeRemark;
    }

    public void setPlaceRemark(String placeRemark) {
        this.placeRemark = placeRemark;
    }

    /*
    * 货源ID
    *
    * */
    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * 车辆ID
     *
     * */
    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * 司机ID
     *
     * */
    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    /**
     *会员ID
     */
    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    /**
     * 企业ID
     * */
    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /**
     * 网络货运企业
     * */
    public Integer getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    /**
     * 运输计划单号
     * */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * 货源状态
     * 待配载(1):已配载(2):在途中(3):待签收(9):已完成(4):已取消(5):已失效(6):被过滤(7);
     *
     * @Enum S_ORDER_STATUS */
    public Integer getOrderStatus() {
        // Returns the boxed Integer, which is null when never set. Assigning it to an int unboxes
        // it and throws NullPointerException. The same holds for every Integer and Double getter
        // on this class.
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * 车牌号
     * */
    public String getVehicleNum() {
        // Plate number stored as given, with no format check.
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    /**
     * 司机姓名
     * */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     *
     * 司机电话
     *
     * */
    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    /**
     * 货物名称
     * */
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 货物类型
     * */
    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * 配货重量
     * */
    public Double getGoodsWeight() {
        // Total goods weight is a boxed Double and may be null. The per-item weights in
        // waybillListBean are primitive and default to 0.0 instead.
        return goodsWeight;
    }

    public void setGoodsWeight(Double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     * 配货体积
     * */
    public Double getGoodsVolumn() {
        // Volume is spelled goodsVolumn in the field, the accessors and the JSON key read by
        // getWaybillBean. Renaming any one of these alone breaks that match.
        return goodsVolumn;
    }

    public void setGoodsVolumn(Double goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    /**
     * 配货单位
     * @Enum S_GOODS_UNIT
     * */
    public String getGoodsUnit() {
        // Stores the unit text as given. This class never checks it against a list of allowed
        // units.
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    /**
     * 货物数量
     * */
    public Double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(Double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    /**
     * 发货单位
     * */
    public String getShippingUnit() {
        return shippingUnit;
    }

    public void setShippingUnit(String shippingUnit) {
        this.shippingUnit = shippingUnit;
    }

    /**
     * 发货地址
     * */
    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * 发货人
     * */
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * 发货人电话
     * */
    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    /**
     * 发货人手机
     * */
    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    /**
     * 发货人公司
     * */
    public String getCustomerCompany() {
        return customerCompany;
    }

    public void setCustomerCompany(String customerCompany) {
        this.customerCompany = customerCompany;
    }

    /**
     * 发货站点
     * */
    public String getOrigin() {
        // Origin and originAddress are separate texts, and nothing here keeps them consistent.
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * 起始站点
     * */
    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    /**
     * 到达站点
     * */
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * 到达地址
     * */
    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * 收货人姓名
     * */
    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /**
     * 收货人手机
     * */
    public String getConsigneePhoneNum() {
        return consigneePhoneNum;
    }

    public void setConsigneePhoneNum(String consigneePhoneNum) {
        this.consigneePhoneNum = consigneePhoneNum;
    }

    /**
     * 收货人座机
     * */
    public String getConsigneeTelphone() {
        return consigneeTelphone;
    }

    public void setConsigneeTelphone(String consigneeTelphone) {
        this.consigneeTelphone = consigneeTelphone;
    }

    /**
     * 收货人公司
     * */
    public String getConsigneeCompany() {
        return consigneeCompany;
    }

    public void setConsigneeCompany(String consigneeCompany) {
        this.consigneeCompany = consigneeCompany;
    }

    /**
     * 发布人
     * */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 运费（元）
     * */
    public Double getAmountCollect() {
        // Collect and payment each have an amount, an other-fee and a tax-rate field. This class
        // computes no total or tax from them, so any combined figure is worked out by callers.
        return amountCollect;
    }

    public void setAmountCollect(Double amountCollect) {
        this.amountCollect = amountCollect;
    }

    /**
     * 其他费用(元)
     * */
    public Double getOtherCollect() {
        return otherCollect;
    }

    /**
     * 过期时间
     * */
    public String getOverdueDt(){
        // Times such as this one are kept as Strings and never parsed here. Their format is
        // whatever the source supplies, and ordering or comparing them is left to callers.
        return overdueDt;
    }
    public void setOverdueDt(String overdueDt){
        this.overdueDt=overdueDt;
    }

    /**
     * 创建时间
     * */
    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    /**
     * 计划发货时间
     * */
    public String getShipDtPlan() {
        return shipDtPlan;
    }

    public void setShipDtPlan(String shipDtPlan) {
        this.shipDtPlan = shipDtPlan;
    }

    /**
     * 计划到达时间
     * */
    public String getArriveDtPlan() {
        return arriveDtPlan;
    }

    public void setArriveDtPlan(String arriveDtPlan) {
        this.arriveDtPlan = arriveDtPlan;
    }

    /**
     * 发车时间
     * */
    public String getSendTime(){
        return sendTime;
    }
    public void setSendTime(String sendTime){
        this.sendTime=sendTime;
    }

    /**
     *合理运输时间
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Setter for otherCollect. Its getter sits further up, before the time accessors.
     */
    public void setOtherCollect(Double otherCollect) {
        this.otherCollect = otherCollect;
    }

    /**
     * 税率(％)
     */
    public Double getTaxrateCollect() {
        // Rate stored exactly as received. Nothing here scales it or applies it to an amount.
        return taxrateCollect;
    }

    public void setTaxrateCollect(Double taxrateCollect) {
        this.taxrateCollect = taxrateCollect;
    }

    /**
     * 运费（元）
     * */
    public Double getAmountPayment() {
        return amountPayment;
    }

    public void setAmountPayment(Double amountPayment) {
        this.amountPayment = amountPayment;
    }

    /**
     * 其他费用(元)
     * */
    public Double getOtherPayment() {
        return otherPayment;
    }

    public void setOtherPayment(Double otherPayment) {
        this.otherPayment = otherPayment;
    }

    /**
     * 税率(％)
     */
    public Double getTaxratePayment() {
        return taxratePayment;
    }

    public void setTaxratePayment(Double taxratePayment) {
        this.taxratePayment = taxratePayment;
    }

    /**
     * 收付款备注
     */
    public String getCollPayRemark() {
        return collPayRemark;
    }

    public void setCollPayRemark(String collPayRemark) {
        this.collPayRemark = collPayRemark;
    }

    /**
     * 过期时间（小时）
     */
    public Integer getLimitHours() {
        // Boxed Integer, so null means no limit was set. It is not tied to overdueDt by any code
        // here.
        return limitHours;
    }

    public void setLimitHours(Integer limitHours) {
        this.limitHours = limitHours;
    }

    /**货主备注 */
    public String getRemark() {
        // Free text from the goods owner, separate from deliveryReamrk. That field name keeps its
        // spelling in the field and its accessors.
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** 调度备注 */
    public String getDeliveryReamrk() {
        return deliveryReamrk;
    }

    public void setDeliveryReamrk(String deliveryReamrk) {
        this.deliveryReamrk = deliveryReamrk;
    }

    /** 经办人 */
    public String getTransactor() {
        return transactor;
    }

    public void setTransactor(String transactor) {
        this.transactor = transactor;
    }

    /** 预计运费 */
    public Double getExpectFreight() {
        return expectFreight;
    }

    public void setExpectFreight(Double expectFreight) {
        this.expectFreight = expectFreight;
    }

    /** 预期车型 */
    public String getExpectVehicleType() {
        return expectVehicleType;
    }

    public void setExpectVehicleType(String expectVehicleType) {
        this.expectVehicleType = expectVehicleType;
    }

    /**
     * Parent link stored as an id and, separately, as a code. Setting one does not update the
     * other.
     */
    public Integer getParentOrderId() {
        return parentOrderId;
    }
    /**运输单ID*/
    public void setParentOrderId(Integer parentOrderId) {
        this.parentOrderId = parentOrderId;
    }
    /*运输单号*/
    public String getParentOrderCode() {
        return parentOrderCode;
    }
    /*运输单号*/
    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }
    /*结算单位:吨/箱/方(CHARGE_UNIT)*/
    public String getChargeUnit() {
        // Top-level settlement unit. Each item bean carries its own chargeUnit from its JSON row,
        // and this value is not copied into them.
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }
    /*装车率*/
    public Double getCollectPer() {
        return collectPer;
    }

    public void setCollectPer(Double collectPer) {
        this.collectPer = collectPer;
    }
    /*卸车率*/
    public Double getPaymentPer() {
        return paymentPer;
    }

    public void setPaymentPer(Double paymentPer) {
        this.paymentPer = paymentPer;
    }
    /*货源状态*/
    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }
    /*联系人*/
    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }
    /*联系人电话*/
    public String getUpdatePhone() {
        return updatePhone;
    }

    public void setUpdatePhone(String updatePhone) {
        this.updatePhone = updatePhone;
    }
    /*货运企业*/
    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }
    /**
     * 货源可见状态PRIVATE私有、ALL、PART部分可见
     * 私有、所有人可见、网络货运企业或车队可见
     * @Enum S_ORDER_GOODS_VISIBLE_RANGE
     */
    public String getGoodsVisibleRange() {
        // Visibility code stored as text. The setter accepts any string, not just the three values
        // the comment lists.
        return goodsVisibleRange;
    }

    public void setGoodsVisibleRange(String goodsVisibleRange) {
        this.goodsVisibleRange = goodsVisibleRange;
    }

    public String getExpectVehicleLength() {
        return expectVehicleLength;
    }

    public void setExpectVehicleLength(String expectVehicleLength) {
        this.expectVehicleLength = expectVehicleLength;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    /** 是否处于已配载状态*/
    public String getIsPlace() {
        // Flags like this one are Strings, not booleans, so callers compare them by equals against
        // the codes the source uses. A null flag means it was never set.
        return isPlace;
    }
    public void setIsPlace(String isPlace) {
        this.isPlace = isPlace;
    }
    /** 调货过期天数*/
    public String getExpiryDays() {
        return expiryDays;
    }
    public void setExpiryDays(String expiryDays) {
        this.expiryDays = expiryDays;
    }
    /**调货时间*/
    public String getFiredTime() {
        return firedTime;
    }
    public void setFiredTime(String firedTime) {
        this.firedTime = firedTime;
    }
    /*是否完成调货*/
    public String getIsOver() {
        return isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }
    /**
     * 调度状态
     *   N   //未调度    Y   //已调度
     */
    public String getIsSendCar() {
        // Y or N per the comment above, held as text with no check in the setter.
        return isSendCar;
    }

    public void setIsSendCar(String isSendCar) {
        this.isSendCar = isSendCar;
    }

    /**
     * Holds display text describing the placement, per the field comment, rather than a number to
     * compute with.
     */
    public String getDriverPlacedListCount() {
        return driverPlacedListCount;
    }

    public void setDriverPlacedListCount(String driverPlacedListCount) {
        this.driverPlacedListCount = driverPlacedListCount;
    }

    /**
     * A count kept as a String. Convert it before any arithmetic.
     */
    public String getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(String waybillCount) {
        this.waybillCount = waybillCount;
    }

    public String getGoodsUnitAllShow() {
        return goodsUnitAllShow;
    }

    public void setGoodsUnitAllShow(String goodsUnitAllShow) {
        this.goodsUnitAllShow = goodsUnitAllShow;
    }

    /**
     * Returns the stored array itself, not a copy. Changes made through it change what later
     * getWaybillBean calls read.
     */
    public JSONArray getWaybillList() {
        return waybillList;
    }

    /**
     * Keeps the given reference. getWaybillBean reads it lazily, so setting a new array affects
     * only later calls.
     */
    public void setWaybillList(JSONArray waybillList) {
        this.waybillList = waybillList;
    }

    /**
     * Raw item rows as fastjson objects. This field is null until set, and in that case
     * getWaybillBean yields an empty list.
     */
    private JSONArray waybillList;

    /**
     * Top-level remaining weight. Each item bean has its own remaining values from its row, and
     * nothing here sums them into this field.
     */
    public Double getGoodsRemaindWeight() {
        return goodsRemaindWeight;
    }

    public void setGoodsRemaindWeight(Double goodsRemaindWeight) {
        this.goodsRemaindWeight = goodsRemaindWeight;
    }

    public Double getGoodsRemaindVolumn() {
        return goodsRemaindVolumn;
    }

    public void setGoodsRemaindVolumn(Double goodsRemaindVolumn) {
        this.goodsRemaindVolumn = goodsRemaindVolumn;
    }

    public Double getGoodsRemaindQuantity() {
        return goodsRemaindQuantity;
    }

    public void setGoodsRemaindQuantity(Double goodsRemaindQuantity) {
        this.goodsRemaindQuantity = goodsRemaindQuantity;
    }






    /**
     * Expected consignor name and phone, kept apart from the customer fields above. Both are left
     * out of toString.
     */
    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorPhoneNum() {
        return consignorPhoneNum;
    }

    public void setConsignorPhoneNum(String consignorPhoneNum) {
        this.consignorPhoneNum = consignorPhoneNum;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    /**
     * 添加运单数量
     */
    private  String waybillNum;
    /**
     * Waybill count as text. Like waybillCount, it is never parsed here.
     */
    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    /**
     * Primitive double, so it reads 0.0 when never set. Unlike the boxed money fields, it cannot
     * signal that no value was given.
     */
    public double getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(double payablePrice) {
        this.payablePrice = payablePrice;
    }

    /**
     * These three primitives default to 0.0 and are not printed by toString.
     */
    private double  payablePrice;
    /**
     * getWaybillBean fills postPrices and totalPostPrices only on each item bean. These top-level
     * copies stay unset unless a caller or deserializer writes them.
     */
    private  double  postPrices;
    private  double  totalPostPrices;




    /**
     * Top-level price field. It is unrelated to the per-item prices built by getWaybillBean.
     */
    public double getPostPrices() {
        return postPrices;
    }

    public void setPostPrices(double postPrices) {
        this.postPrices = postPrices;
    }

    public double getTotalPostPrices() {
        return totalPostPrices;
    }

    public void setTotalPostPrices(double totalPostPrices) {
        this.totalPostPrices = totalPostPrices;
    }



    /**
     * Builds the dump by string concatenation, so null fields print as null. Text fields stay
     * wrapped in quotes, for example groupId='null' when groupId was never set.
     */
    @Override
    public String toString() {



        // Not every field is listed. Remaining weight, volume and quantity, the consignor and
        // customer-contact fields, waybillNum and the three primitive prices are skipped.
        // waybillList is printed through the array's own toString inside quotes.
        return "TmsGoodsVO{" +
                "groupId='" + groupId + '\'' +
                ", orderId=" + orderId +
                ", vehicleId=" + vehicleId +
                ", driverId=" + driverId +
                ", memberId=" + memberId +
                ", companyId=" + companyId +
                ", networkId=" + networkId +
                ", orderCode='" + orderCode + '\'' +
                ", orderStatus=" + orderStatus +
                ", vehicleNum='" + vehicleNum + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverPhoneNum='" + driverPhoneNum + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", goodsVolumn=" + goodsVolumn +
                ", goodsUnit='" + goodsUnit + '\'' +
                ", goodsQuantity=" + goodsQuantity +
                ", shippingUnit='" + shippingUnit + '\'' +
                ", shippingAddress='" + shippingAddress + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerTelephone='" + customerTelephone + '\'' +
                ", customerPhoneNum='" + customerPhoneNum + '\'' +
                ", customerCompany='" + customerCompany + '\'' +
                ", origin='" + origin + '\'' +
                ", originAddress='" + originAddress + '\'' +
                ", overdueDt='" + overdueDt + '\'' +
                ", destination='" + destination + '\'' +
                ", destinationAddress='" + destinationAddress + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneePhoneNum='" + consigneePhoneNum + '\'' +
                ", consigneeTelphone='" + consigneeTelphone + '\'' +
                ", consigneeCompany='" + consigneeCompany + '\'' +
                ", userName='" + userName + '\'' +
                ", createDt='" + createDt + '\'' +
                ", shipDtPlan='" + shipDtPlan + '\'' +
                ", arriveDtPlan='" + arriveDtPlan + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", amountCollect=" + amountCollect +
                ", otherCollect=" + otherCollect +
                ", taxrateCollect=" + taxrateCollect +
                ", amountPayment=" + amountPayment +
                ", otherPayment=" + otherPayment +
                ", taxratePayment=" + taxratePayment +
                ", collPayRemark='" + collPayRemark + '\'' +
                ", limitHours=" + limitHours +
                ", remark='" + remark + '\'' +
                ", deliveryReamrk='" + deliveryReamrk + '\'' +
                ", transactor='" + transactor + '\'' +
                ", expectFreight=" + expectFreight +
                ", expectVehicleType='" + expectVehicleType + '\'' +
                ", expectVehicleLength='" + expectVehicleLength + '\'' +
                ", parentOrderId=" + parentOrderId +
                ", parentOrderCode='" + parentOrderCode + '\'' +
                ", chargeUnit='" + chargeUnit + '\'' +
                ", collectPer=" + collectPer +
                ", paymentPer=" + paymentPer +
                ", orderStatusName='" + orderStatusName + '\'' +
                ", updateName='" + updateName + '\'' +
                ", updatePhone='" + updatePhone + '\'' +
                ", networkName='" + networkName + '\'' +
                ", goodsVisibleRange='" + goodsVisibleRange + '\'' +
                ", tag='" + tag + '\'' +
                ", isPlace='" + isPlace + '\'' +
                ", isOver='" + isOver + '\'' +
                ", expiryDays='" + expiryDays + '\'' +
                ", firedTime='" + firedTime + '\'' +
                ", isSendCar='" + isSendCar + '\'' +
                ", placeOffer='" + placeOffer + '\'' +
                ", placeRemark='" + placeRemark + '\'' +
                ", goodsStatus='" + goodsStatus + '\'' +
                ", userAuthStatus=" + userAuthStatus +
                ", destinationPro='" + destinationPro + '\'' +
                ", originPro='" + originPro + '\'' +
                ", goodsUnitAllShow='" + goodsUnitAllShow + '\'' +
                ", waybillCount='" + waybillCount + '\'' +
                ", driverPlacedListCount='" + driverPlacedListCount + '\'' +
                ", waybillList='" + waybillList + '\'' +
                '}';
    }


    /**
     * One item row of the goods source. Being static, it holds no link to an outer instance and
     * can be serialized or built alone. getWaybillBean fills it from JSON, but callers may also
     * use the setters directly.
     */
    public static class waybillListBean implements Serializable{
        /**
         * 货物名称
         */

        private String goodsName;
        /**
         * 货物规格
         */
        private  String goodsSpec;

        /**
         * Returns a suffix to append after the goods name. Example: spec 20kg gives " | 20kg", so
         * the line reads name | 20kg, while a null or empty spec gives an empty string and no
         * separator.
         */
        public String getGoodsSpecTurned() {
            // The null check runs first, so equals is never called on null. A spec of only spaces
            // still counts as present and gets the separator.
            return (getGoodsSpec() != null && !getGoodsSpec().equals("")) ? " | " + getGoodsSpec() : "";
        }


        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public double getPostPrices() {
            return postPrices;
        }

        public void setPostPrices(double postPrices) {
            this.postPrices = postPrices;
        }

        public double getTotalPostPrices() {
            return totalPostPrices;
        }

        public void setTotalPostPrices(double totalPostPrices) {
            this.totalPostPrices = totalPostPrices;
        }

        public String getOrderWareNum() {
            return orderWareNum;
        }

        public void setOrderWareNum(String orderWareNum) {
            this.orderWareNum = orderWareNum;
        }

        /**
         * Item note. getWaybillBean never sets it, so beans built there return null unless a
         * caller sets it.
         */
        public String getItemRemark() {
            return itemRemark;
        }

        public void setItemRemark(String itemRemark) {
            this.itemRemark = itemRemark;
        }

        /**
         * 物品项单价（元）
         */
        private  double  postPrices;
        /**
         * 物品项总价
         */
        private double totalPostPrices;
        /**
         * 关联运单货物数量
         */
        private String orderWareNum;
        /**
         * 物品备注
         */
        private  String itemRemark;

        /**
         * Settlement unit for this item. getRemaindCount switches on it, so it decides which
         * remaining figure counts.
         */
        public String getChargeUnit() {
            return chargeUnit;
        }

        public void setChargeUnit(String chargeUnit) {
            this.chargeUnit = chargeUnit;
        }

        /**
         * 结算单位
         */
        private String chargeUnit;



        /**
         * Item id as a primitive int. It is 0 when never set or when the JSON key was missing.
         */
        private int itemId;


        /**
         * Each total below is stored beside its remaining value, and nothing checks that remaining
         * stays within total. goodsRemaindWeight is declared further down.
         */
        private double goodsRemaindQuantity;
        private double goodsQuantity;
        private double goodsRemaindVolumn;
        private double goodsVolumn;
        private double goodsWeight;




        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        /**
         * Read by getRemaindCount for the box unit.
         */
        public double getGoodsRemaindQuantity() {
            return goodsRemaindQuantity;
        }

        public void setGoodsRemaindQuantity(double goodsRemaindQuantity) {
            this.goodsRemaindQuantity = goodsRemaindQuantity;
        }

        public double getGoodsQuantity() {
            return goodsQuantity;
        }

        public void setGoodsQuantity(double goodsQuantity) {
            this.goodsQuantity = goodsQuantity;
        }

        /**
         * Read by getRemaindCount for the cubic unit.
         */
        public double getGoodsRemaindVolumn() {
            return goodsRemaindVolumn;
        }

        public void setGoodsRemaindVolumn(double goodsRemaindVolumn) {
            this.goodsRemaindVolumn = goodsRemaindVolumn;
        }

        public double getGoodsVolumn() {
            return goodsVolumn;
        }

        public void setGoodsVolumn(double goodsVolumn) {
            this.goodsVolumn = goodsVolumn;
        }

        public double getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(double goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        /**
         * Read by getRemaindCount for the ton unit.
         */
        public double getGoodsRemaindWeight() {
            return goodsRemaindWeight;
        }

        public void setGoodsRemaindWeight(double goodsRemaindWeight) {
            this.goodsRemaindWeight = goodsRemaindWeight;
        }

        /**
         * Declared after its accessors. Field order has no effect on access or on getWaybillBean.
         */
        private double goodsRemaindWeight;

        /**
         * 按结算单位返回剩余的数量、体积或重量
         */
        public double getRemaindCount(){
            // Starts at 0, which is returned for any unit the switch does not match.
            double remainTemp=0;
            // Java switches on a String with equals, so matching is exact, and a unit with extra
            // spaces falls through to 0. chargeUnit must not be null, because a switch on a null
            // String throws NullPointerException.
            switch (getChargeUnit()){
                // The box unit maps to remaining quantity. Example: chargeUnit 箱 with
                // goodsRemaindQuantity 12 returns 12.0.
                case "箱":
                    remainTemp=getGoodsRemaindQuantity();
                    break;
                // The cubic unit maps to remaining volume. Example: 方 with goodsRemaindVolumn 3.5
                // returns 3.5, whatever the weight holds.
                case "方":
                    remainTemp=getGoodsRemaindVolumn();
                    break;
                // The ton unit maps to remaining weight. Other units, including an empty string,
                // match no case and return 0.
                case "吨":
                    remainTemp=getGoodsRemaindWeight();
                    break;
            }
            return remainTemp;
        }

        /**
         * Unlike the outer dump, this one lists every field of the bean. That includes itemRemark,
         * which prints as null for beans built by getWaybillBean.
         */
        @Override
        public String toString() {
            return "waybillListBean{" +
                    "goodsName='" + goodsName + '\'' +
                    ", goodsSpec='" + goodsSpec + '\'' +
                    ", postPrices=" + postPrices +
                    ", totalPostPrices=" + totalPostPrices +
                    ", orderWareNum='" + orderWareNum + '\'' +
                    ", itemRemark='" + itemRemark + '\'' +
                    ", chargeUnit='" + chargeUnit + '\'' +
                    ", itemId=" + itemId +
                    ", goodsRemaindQuantity=" + goodsRemaindQuantity +
                    ", goodsQuantity=" + goodsQuantity +
                    ", goodsRemaindVolumn=" + goodsRemaindVolumn +
                    ", goodsVolumn=" + goodsVolumn +
                    ", goodsWeight=" + goodsWeight +
                    ", goodsRemaindWeight=" + goodsRemaindWeight +
                    '}';
        }
    }


}
