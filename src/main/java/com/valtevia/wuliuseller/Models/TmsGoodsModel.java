/*
 * Holds one flat, mutable record of order, cargo, route, contact, vehicle, pricing and bookkeeping
 * values, with one plain getter and setter per instance field and no other behaviour. Nothing in
 * the class computes, validates or links fields: every setter stores exactly what it is given, and
 * every getter returns the stored value unchanged. It implements Serializable with a fixed version
 * id, so instances can be written with Java serialization and read back after fields are added.
 * Its toString builds a single text line from an explicit list of fields.
 */
package com.valtevia.wuliuseller.Models;

import java.io.Serializable;

/**
 * A new instance starts with every int, long and double at zero and every String at null, so code
 * reading a fresh object cannot tell an unset number from a real zero.
 */
public class TmsGoodsModel implements Serializable {

    /**
     * Java serialization compares this id when reading a stream; keeping it fixed at 1L means a
     * copy written before a field was added still loads, with the new field at its default (0, 0.0
     * or null), and values for fields that no longer exist are dropped. Changing the number makes
     * older serialized copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifiers are primitive ints, so zero is both the default and a possible stored value;
     * callers that need "no id yet" must use zero by agreement, since no null is possible.
     */
    private int orderId;
    private int memberId;
    private String orderCode;

    private int orderStatus;
    /**
     * The setter accepts any int, so values outside those listed in this comment are stored
     * unchanged and only callers decide how to treat them.
     */
    private int orderType; /*1采购单 2从施单*/

    /**
     * As with orderType, nothing restricts the stored int to the three listed modes; a value such
     * as 7 is kept as is.
     */
    private int orderWareType; /*发货方式 1 发货上门  2 送货到厂 3 送货到店*/
    private int orderCompanyId;
    /**
     * This date is a String while createDt, shipDtPlan and similar fields are longs, so each time
     * field must be read with its own type; the class does no parsing or conversion between them.
     */
    private String orderDt; /*订单时间*/
    private String goodsName;
    private String goodsType;
    /**
     * Weight appears three times: total, remaining and split. The class does not keep them
     * consistent, so setting goodsWeight to 10 and goodsRemaindWeight to 12 is accepted without
     * error; whoever fills the object owns that relation.
     */
    private double goodsWeight;
    private double goodsRemaindWeight;
    private double splitGoodsWeight;
    /**
     * Volume follows the same total, remaining and split pattern as weight, with the same lack of
     * checks between the three values.
     */
    private double goodsVolumn;
    private double goodsRemaindVolumn;
    private double splitGoodsVolumn;
    /**
     * Quantities are doubles like weight and volume, so sums built from them carry binary
     * rounding; 0.1 + 0.2 gives 0.30000000000000004, which matters if totals are compared for
     * equality.
     */
    private double goodsQuantity;
    private double goodsRemaindQuantity;
    private double splitGoodsQuantity;
    private String customerName;
    private String customerPhoneNum;
    private String origin;

    /**
     * Both values are plain ints with no range check; zero is their value until a setter is
     * called.
     */
    private int tabStatus;
    private int status; /*新订单详情的箭头*/
    private String originAddress;
    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them, for example with
     * Double.parseDouble, and handle null or malformed text there, since this class never checks
     * the format.
     */
    private String originLatitude;
    private String originLongitude;
    private String originContactName;
    private String originPhone; /*发货人联系电话*/
    private String originator;
    private int originatorId;
    private String originPro; /*发货地区*/
    /**
     * overdue is a long and isOverdue further down is an int; they are separate fields set
     * independently, and changing one never updates the other.
     */
    private long overdue;

    private String destination; /*收货地区*/
    private String destinationAddress;
    private String destinationLatitude;
    private String destinationLongitude;
    private String leaveMsg;
    private String destinationPro;
    private String consigneeName;
    private String consigneePhoneNum;

    private String consignorName; /*发货人*/
    private String consignorPhoneNum; /*发货人电话*/

    /**
     * These four moments are longs and default to 0 until set; the class does not fix their unit
     * or epoch, and callers must agree on it when filling and reading them.
     */
    private long createDt; /*创建时间*/
    private long shipDtPlan; /*计划发货时间*/
    private long arriveDtPlan; /*计划送达时间*/
    private long sendDt; /*发货时间*/
    /**
     * Unlike the long time fields around it, this one is text, so its format is whatever the
     * caller stored.
     */
    private String endDt; /*收货时间*/
    private String remark; /*备注*/
    private String deliveryRemark;
    /**
     * The expected freight is a double, while totalPrice below is an int, so the two amounts are
     * stored with different precision.
     */
    private double expectFreight;
    /**
     * Vehicle load, length and type expectations are free text; no unit or allowed value list is
     * enforced here.
     */
    private String expectVehicleLoad; /*承载量*/
    private String expectVehicleLength;
    private String expectVehicleType; /*车型*/
    private String chargeUnit;
    private String payment;
    /**
     * The visibility range is an unchecked int; the matching co-owner range further down is a
     * separate field with its own setter.
     */
    private int goodsVisibleRange;
    private long publishDt;
    /**
     * expiryDays is stored on its own; the class does not add it to publishDt or derive any expiry
     * moment from the two.
     */
    private int expiryDays;
    /**
     * sealNo and containerNum have their accessors placed among the fields; Java allows a field to
     * be declared after the methods that use it, so containerNum at its later position behaves the
     * same.
     */
    private String sealNo;
    public String getSealNo() {
        return sealNo;
    }

    public void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }


    public String getContainerNum() {
        return containerNum;
    }

    public void setContainerNum(String containerNum) {
        this.containerNum = containerNum;
    }

    /**
     * Backing field for the accessors just above; its position after them has no effect on
     * behaviour.
     */
    private String containerNum;


    /**
     * groupId is text and goodsSource an int; both are stored exactly as set.
     */
    private String groupId;
    private int goodsSource;

    /**
     * Co-owner group id is a separate String from groupId; setting one leaves the other untouched.
     */
    private String cownerGroupId;
    private int goodsCownerVisibleRange;

    /**
     * Three fixed attachment slots, each a name paired by number with a URL; there is no
     * collection, so a fourth attachment would need new fields, accessors and toString entries.
     */
    private String attachment1Name;
    private String attachment2Name;
    private String attachment3Name;
    private String attachment1Url;
    private String attachment2Url;
    private String attachment3Url;

    /**
     * Last-modifier name, time and id are three independent fields; none is filled automatically
     * when another setter runs.
     */
    private String lastModifier;
    private long lastModifierDt;
    private int lastModifierId;

    /**
     * The notice targets are single Strings; if they carry several ids or names, the separator and
     * splitting are up to the callers, since the class never splits them.
     */
    private String sendNoticeToIds;
    private String sendNoticeToNames;

    private int shippingType;
    private String splitVehicleType;
    /**
     * The listed values are not enforced; any int can be stored, and 0 is also the default before
     * the setter runs.
     */
    private int tag;  /*0:货源，1:订单支持分单, 2:订单不支持分单*/

    //以下为补充部分

    private int companyId;
    /**
     * Company name and the companyId above it are set separately, with nothing keeping them in
     * step.
     */
    private String companyName;
    /**
     * Begin and cancel times are text, not longs, like orderDt and endDt.
     */
    private String beginDt;
    private String cancleDt;
    private String carrierName;
    private String carrierPhoneNum;
    private String contractNum;
    /**
     * Held as one String even though it may name several ids; parsing is left to callers.
     */
    private String departIds; /*接单所属机构ID*/
    private String dispatchDt;
    private String dispatchPort;
    private String driverName; /*司机姓名*/
    private String driverPhoneNum; /*司机手机*/
    /**
     * finishDt is a long while dispatchDt next to it is a String, so the two time fields need
     * different handling.
     */
    private long finishDt;
    /**
     * The flag fields are Strings, not booleans, so their meaning depends on whatever text callers
     * store; null is the default.
     */
    private String flagDoing;
    private String flagGoods;
    private String flagNo;
    /**
     * Free text, independent of the numeric goodsWeight field.
     */
    private String goodsWeightOrUnit; /*提货信息weight klass*/
    private String hours;
    private String importGroup;
    /**
     * isDispatch, isImport, isPlaced and isStat are Strings, while isOverdue below is an int; each
     * must be read with its own type and convention.
     */
    private String isDispatch;
    private String isImport;
    /**
     * An int flag; zero is its default until set.
     */
    private int isOverdue;
    private String isPlaced; /*是不是红点*/
    private String isStat;
    private String logList;
    private String name;
    private long reviewedDt;
    private String reviewedStatus;
    private int shipperCompanyId;
    private long splitShipDtPlan;
    private String splitVehicleLoad;
    private String splitVehicleLength;
    /**
     * Stored as an int, so only whole amounts fit; a caller converting 99.9 with an (int) cast
     * stores 99. The price doubles further down are not derived from it.
     */
    private int totalPrice; /*实际价格*/
    private int userId;
    private String userName; /*修改人姓名*/
    private int vehicleId;
    /**
     * Each vehicle length and load comes as a pair of Strings, one with an S suffix; the class
     * keeps both and never copies one into the other.
     */
    private String vehicleLength;
    private String vehicleLengthS;
    private String vehicleLoad;
    private String vehicleLoadS;
    private String vehicleNum; /*车牌号*/
    private String vehicleType;
    /**
     * An int whose default 0 matches the "none" case in this comment, so a record where the count
     * was never set reads the same as one with no child records.
     */
    private int waybillCount;/*子货源的数量，没有则为0*/
    /**
     * Defaults to 0 when never set; the class does no lookup or check that the stored id exists.
     */
    private int splitId; /*订单从父货源自动分单所生成,如果订单有超发数,且订单有生成新的子货源,则新的子货源必定从该父货源自动分单得出,splitId为父货源Id*/
    /**
     * Text rather than a boolean, so the allowed values are set by callers.
     */
    private String placeOrder; /*货源订单数量是否可以拆分*/
    /**
     * Unchecked int with default 0.
     */
    private int carPool;
    private String splitRemark; /*拆单备注*/

    /**
     * These three amounts are doubles set independently; totalPostPrices is not computed from
     * postPrices and goodsQuantity, so postPrices 50 with goodsQuantity 4 leaves totalPostPrices
     * at whatever was stored, not 200.
     */
    private double placeOffer; /*出价*/
    private double postPrices; /*货源自己报单价格*/
    private double totalPostPrices; /*货源自己报总价格*/
    /**
     * serialNum, waybillNum, billNum and orderCode are four separate String fields; setting one
     * never fills the others.
     */
    private String serialNum; /*订单编号*/
    private String waybillNum;
    /**
     * Unchecked int with default 0.
     */
    private int placeStatus;
    private String billNum;

    /**
     * Every accessor from here down reads or writes exactly one field with no validation or side
     * effects; a String setter given null stores null, and getters for unset numeric fields return
     * 0.
     */
    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    /**
     * dispatchPort is a different field from dispatchDt, with its own accessor pair.
     */
    public String getDispatchPort() {
        return dispatchPort;
    }

    public void setDispatchPort(String dispatchPort) {
        this.dispatchPort = dispatchPort;
    }

    /**
     * Returns the stored offer as set; the class never derives it.
     */
    public double getPlaceOffer() {
        return placeOffer;
    }

    public void setPlaceOffer(double placeOffer) {
        this.placeOffer = placeOffer;
    }

    public double getPostPrices() {
        return postPrices;
    }

    public void setPostPrices(double postPrices) {
        this.postPrices = postPrices;
    }


    /**
     * Returns the stored total as set, not a product of unit price and quantity.
     */
    public double getTotalPostPrices() {
        return totalPostPrices;
    }

    public void setTotalPostPrices(double totalPostPrices) {
        this.totalPostPrices = totalPostPrices;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    public int getPlaceStatus() {
        return placeStatus;
    }

    public void setPlaceStatus(int placeStatus) {
        this.placeStatus = placeStatus;
    }

    /**
     * Returns 0 for an instance whose id was never set.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderWareType() {
        return orderWareType;
    }

    public void setOrderWareType(int orderWareType) {
        this.orderWareType = orderWareType;
    }

    public int getOrderCompanyId() {
        return orderCompanyId;
    }

    public void setOrderCompanyId(int orderCompanyId) {
        this.orderCompanyId = orderCompanyId;
    }

    public String getOrderDt() {
        return orderDt;
    }

    public void setOrderDt(String orderDt) {
        this.orderDt = orderDt;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The goodsType getter and setter are separated by the originContactName pair; method order
     * has no effect on behaviour.
     */
    public String getGoodsType() {
        return goodsType;
    }

    /**
     * Returns the contact name set through the setter below, or null if never set.
     */
    public String getOriginContactName() {
        return originContactName;
    }

    public void setOriginContactName(String originContactName) {
        this.originContactName = originContactName;
    }

    /**
     * Setter for goodsType; it belongs with the getter above the originContactName pair.
     */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Returns the total weight as stored; it is not recomputed from remaining or split weight.
     */
    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     * Returns the remaining weight as stored; no call here lowers it when split weight changes.
     */
    public double getGoodsRemaindWeight() {
        return goodsRemaindWeight;
    }

    public void setGoodsRemaindWeight(double goodsRemaindWeight) {
        this.goodsRemaindWeight = goodsRemaindWeight;
    }

    public double getSplitGoodsWeight() {
        return splitGoodsWeight;
    }

    public void setSplitGoodsWeight(double splitGoodsWeight) {
        this.splitGoodsWeight = splitGoodsWeight;
    }

    public double getGoodsVolumn() {
        return goodsVolumn;
    }

    public void setGoodsVolumn(double goodsVolumn) {
        this.goodsVolumn = goodsVolumn;
    }

    public double getGoodsRemaindVolumn() {
        return goodsRemaindVolumn;
    }

    public void setGoodsRemaindVolumn(double goodsRemaindVolumn) {
        this.goodsRemaindVolumn = goodsRemaindVolumn;
    }

    public double getSplitGoodsVolumn() {
        return splitGoodsVolumn;
    }

    public void setSplitGoodsVolumn(double splitGoodsVolumn) {
        this.splitGoodsVolumn = splitGoodsVolumn;
    }

    public double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public double getGoodsRemaindQuantity() {
        return goodsRemaindQuantity;
    }

    public void setGoodsRemaindQuantity(double goodsRemaindQuantity) {
        this.goodsRemaindQuantity = goodsRemaindQuantity;
    }

    public double getSplitGoodsQuantity() {
        return splitGoodsQuantity;
    }

    public void setSplitGoodsQuantity(double splitGoodsQuantity) {
        this.splitGoodsQuantity = splitGoodsQuantity;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNum() {
        return customerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        this.customerPhoneNum = customerPhoneNum;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(int tabStatus) {
        this.tabStatus = tabStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginLatitude() {
        return originLatitude;
    }

    public void setOriginLatitude(String originLatitude) {
        this.originLatitude = originLatitude;
    }

    public String getOriginLongitude() {
        return originLongitude;
    }

    public void setOriginLongitude(String originLongitude) {
        this.originLongitude = originLongitude;
    }

    public String getOriginPhone() {
        return originPhone;
    }

    public void setOriginPhone(String originPhone) {
        this.originPhone = originPhone;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public int getOriginatorId() {
        return originatorId;
    }

    public void setOriginatorId(int originatorId) {
        this.originatorId = originatorId;
    }

    public String getOriginPro() {
        return originPro;
    }

    public void setOriginPro(String originPro) {
        this.originPro = originPro;
    }

    /**
     * Returns a long, whereas getIsOverdue returns an int; the two values are unrelated here.
     */
    public long getOverdue() {
        return overdue;
    }

    public void setOverdue(long overdue) {
        this.overdue = overdue;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public String getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(String destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationPro() {
        return destinationPro;
    }

    public void setDestinationPro(String destinationPro) {
        this.destinationPro = destinationPro;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhoneNum() {
        return consigneePhoneNum;
    }

    public void setConsigneePhoneNum(String consigneePhoneNum) {
        this.consigneePhoneNum = consigneePhoneNum;
    }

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

    /**
     * Returns 0 if never set; the class does not stamp a creation time on construction.
     */
    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getShipDtPlan() {
        return shipDtPlan;
    }

    public void setShipDtPlan(long shipDtPlan) {
        this.shipDtPlan = shipDtPlan;
    }

    public long getArriveDtPlan() {
        return arriveDtPlan;
    }

    public void setArriveDtPlan(long arriveDtPlan) {
        this.arriveDtPlan = arriveDtPlan;
    }

    public long getSendDt() {
        return sendDt;
    }

    public void setSendDt(long sendDt) {
        this.sendDt = sendDt;
    }

    /**
     * Returns text, unlike getSendDt just above, which returns a long.
     */
    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeliveryRemark() {
        return deliveryRemark;
    }

    public void setDeliveryRemark(String deliveryRemark) {
        this.deliveryRemark = deliveryRemark;
    }

    public double getExpectFreight() {
        return expectFreight;
    }

    public void setExpectFreight(double expectFreight) {
        this.expectFreight = expectFreight;
    }

    public String getExpectVehicleLoad() {
        return expectVehicleLoad;
    }

    public void setExpectVehicleLoad(String expectVehicleLoad) {
        this.expectVehicleLoad = expectVehicleLoad;
    }

    public String getExpectVehicleLength() {
        return expectVehicleLength;
    }

    public void setExpectVehicleLength(String expectVehicleLength) {
        this.expectVehicleLength = expectVehicleLength;
    }

    public String getExpectVehicleType() {
        return expectVehicleType;
    }

    public void setExpectVehicleType(String expectVehicleType) {
        this.expectVehicleType = expectVehicleType;
    }

    public String getChargeUnit() {
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getGoodsVisibleRange() {
        return goodsVisibleRange;
    }

    public void setGoodsVisibleRange(int goodsVisibleRange) {
        this.goodsVisibleRange = goodsVisibleRange;
    }

    public long getPublishDt() {
        return publishDt;
    }

    public void setPublishDt(long publishDt) {
        this.publishDt = publishDt;
    }

    public int getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(int expiryDays) {
        this.expiryDays = expiryDays;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(int goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getCownerGroupId() {
        return cownerGroupId;
    }

    public void setCownerGroupId(String cownerGroupId) {
        this.cownerGroupId = cownerGroupId;
    }

    public int getGoodsCownerVisibleRange() {
        return goodsCownerVisibleRange;
    }

    public void setGoodsCownerVisibleRange(int goodsCownerVisibleRange) {
        this.goodsCownerVisibleRange = goodsCownerVisibleRange;
    }

    public String getAttachment1Name() {
        return attachment1Name;
    }

    public void setAttachment1Name(String attachment1Name) {
        this.attachment1Name = attachment1Name;
    }

    public String getAttachment2Name() {
        return attachment2Name;
    }

    public void setAttachment2Name(String attachment2Name) {
        this.attachment2Name = attachment2Name;
    }

    public String getAttachment3Name() {
        return attachment3Name;
    }

    public void setAttachment3Name(String attachment3Name) {
        this.attachment3Name = attachment3Name;
    }

    public String getAttachment1Url() {
        return attachment1Url;
    }

    public void setAttachment1Url(String attachment1Url) {
        this.attachment1Url = attachment1Url;
    }

    public String getAttachment2Url() {
        return attachment2Url;
    }

    public void setAttachment2Url(String attachment2Url) {
        this.attachment2Url = attachment2Url;
    }

    public String getAttachment3Url() {
        return attachment3Url;
    }

    public void setAttachment3Url(String attachment3Url) {
        this.attachment3Url = attachment3Url;
    }

    public String getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(String lastModifier) {
        this.lastModifier = lastModifier;
    }

    public long getLastModifierDt() {
        return lastModifierDt;
    }

    public void setLastModifierDt(long lastModifierDt) {
        this.lastModifierDt = lastModifierDt;
    }

    public int getLastModifierId() {
        return lastModifierId;
    }

    public void setLastModifierId(int lastModifierId) {
        this.lastModifierId = lastModifierId;
    }

    public String getSendNoticeToIds() {
        return sendNoticeToIds;
    }

    public void setSendNoticeToIds(String sendNoticeToIds) {
        this.sendNoticeToIds = sendNoticeToIds;
    }

    public String getSendNoticeToNames() {
        return sendNoticeToNames;
    }

    public void setSendNoticeToNames(String sendNoticeToNames) {
        this.sendNoticeToNames = sendNoticeToNames;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public String getSplitVehicleType() {
        return splitVehicleType;
    }

    public void setSplitVehicleType(String splitVehicleType) {
        this.splitVehicleType = splitVehicleType;
    }

    /**
     * Returns the raw int; mapping it to the meanings listed at the field is up to callers.
     */
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBeginDt() {
        return beginDt;
    }

    public void setBeginDt(String beginDt) {
        this.beginDt = beginDt;
    }

    public String getCancleDt() {
        return cancleDt;
    }

    public void setCancleDt(String cancleDt) {
        this.cancleDt = cancleDt;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierPhoneNum() {
        return carrierPhoneNum;
    }

    public void setCarrierPhoneNum(String carrierPhoneNum) {
        this.carrierPhoneNum = carrierPhoneNum;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getDepartIds() {
        return departIds;
    }

    public void setDepartIds(String departIds) {
        this.departIds = departIds;
    }

    public String getDispatchDt() {
        return dispatchDt;
    }

    public void setDispatchDt(String dispatchDt) {
        this.dispatchDt = dispatchDt;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    public long getFinishDt() {
        return finishDt;
    }

    public void setFinishDt(long finishDt) {
        this.finishDt = finishDt;
    }

    public String getFlagDoing() {
        return flagDoing;
    }

    public void setFlagDoing(String flagDoing) {
        this.flagDoing = flagDoing;
    }

    public String getFlagGoods() {
        return flagGoods;
    }

    public void setFlagGoods(String flagGoods) {
        this.flagGoods = flagGoods;
    }

    public String getFlagNo() {
        return flagNo;
    }

    public void setFlagNo(String flagNo) {
        this.flagNo = flagNo;
    }

    public String getGoodsWeightOrUnit() {
        return goodsWeightOrUnit;
    }

    public void setGoodsWeightOrUnit(String goodsWeightOrUnit) {
        this.goodsWeightOrUnit = goodsWeightOrUnit;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getImportGroup() {
        return importGroup;
    }

    public void setImportGroup(String importGroup) {
        this.importGroup = importGroup;
    }

    public String getIsDispatch() {
        return isDispatch;
    }

    public void setIsDispatch(String isDispatch) {
        this.isDispatch = isDispatch;
    }

    public String getIsImport() {
        return isImport;
    }

    public void setIsImport(String isImport) {
        this.isImport = isImport;
    }

    /**
     * Returns an int flag, unlike getIsPlaced and the other is-prefixed getters, which return
     * Strings.
     */
    public int getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    /**
     * Returns the stored text or null; no boolean conversion is done here.
     */
    public String getIsPlaced() {
        return isPlaced;
    }

    public void setIsPlaced(String isPlaced) {
        this.isPlaced = isPlaced;
    }

    public String getIsStat() {
        return isStat;
    }

    public void setIsStat(String isStat) {
        this.isStat = isStat;
    }

    public String getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public String getLogList() {
        return logList;
    }

    public void setLogList(String logList) {
        this.logList = logList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getReviewedDt() {
        return reviewedDt;
    }

    public void setReviewedDt(long reviewedDt) {
        this.reviewedDt = reviewedDt;
    }

    public String getReviewedStatus() {
        return reviewedStatus;
    }

    public void setReviewedStatus(String reviewedStatus) {
        this.reviewedStatus = reviewedStatus;
    }

    public int getShipperCompanyId() {
        return shipperCompanyId;
    }

    public void setShipperCompanyId(int shipperCompanyId) {
        this.shipperCompanyId = shipperCompanyId;
    }

    public long getSplitShipDtPlan() {
        return splitShipDtPlan;
    }

    public void setSplitShipDtPlan(long splitShipDtPlan) {
        this.splitShipDtPlan = splitShipDtPlan;
    }

    public String getSplitVehicleLoad() {
        return splitVehicleLoad;
    }

    public void setSplitVehicleLoad(String splitVehicleLoad) {
        this.splitVehicleLoad = splitVehicleLoad;
    }

    public String getSplitVehicleLength() {
        return splitVehicleLength;
    }

    public void setSplitVehicleLength(String splitVehicleLength) {
        this.splitVehicleLength = splitVehicleLength;
    }

    /**
     * Returns a whole-number int price, independent of the double price fields.
     */
    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLengthS() {
        return vehicleLengthS;
    }

    public void setVehicleLengthS(String vehicleLengthS) {
        this.vehicleLengthS = vehicleLengthS;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleLoadS() {
        return vehicleLoadS;
    }

    public void setVehicleLoadS(String vehicleLoadS) {
        this.vehicleLoadS = vehicleLoadS;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Returns 0 both when none exist and when the count was never set.
     */
    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    /**
     * Returns 0 if never set.
     */
    public int getSplitId() {
        return splitId;
    }

    public void setSplitId(int splitId) {
        this.splitId = splitId;
    }

    public String getPlaceOrder() {
        return placeOrder;
    }

    public void setPlaceOrder(String placeOrder) {
        this.placeOrder = placeOrder;
    }

    public int getCarPool() {
        return carPool;
    }

    public void setCarPool(int carPool) {
        this.carPool = carPool;
    }

    public String getSplitRemark() {
        return splitRemark;
    }

    public void setSplitRemark(String splitRemark) {
        this.splitRemark = splitRemark;
    }

    /**
     * Static method returning the constant 1L; it can be called without an instance and reports no
     * per-object state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * The output lists fields explicitly in declaration groups, so a newly added field appears in
     * it only if a matching entry is added by hand.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print null as text, so an unset orderCode
        // shows as orderCode='null'; numbers print with default Java formatting, e.g.
        // goodsWeight=12.5 or overdue=0.
        return "TmsGoodsModel{" +
                "orderId=" + orderId +
                ", memberId=" + memberId +
                ", orderCode='" + orderCode + '\'' +
                ", orderStatus=" + orderStatus +
                ", orderType=" + orderType +
                ", orderWareType=" + orderWareType +
                ", orderCompanyId=" + orderCompanyId +
                ", orderDt='" + orderDt + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", goodsRemaindWeight=" + goodsRemaindWeight +
                ", splitGoodsWeight=" + splitGoodsWeight +
                ", goodsVolumn=" + goodsVolumn +
                ", goodsRemaindVolumn=" + goodsRemaindVolumn +
                ", splitGoodsVolumn=" + splitGoodsVolumn +
                ", goodsQuantity=" + goodsQuantity +
                ", goodsRemaindQuantity=" + goodsRemaindQuantity +
                ", splitGoodsQuantity=" + splitGoodsQuantity +
                ", customerName='" + customerName + '\'' +
                ", customerPhoneNum='" + customerPhoneNum + '\'' +
                ", origin='" + origin + '\'' +
                ", tabStatus=" + tabStatus +
                ", status=" + status +
                ", originAddress='" + originAddress + '\'' +
                ", originLatitude='" + originLatitude + '\'' +
                ", originLongitude='" + originLongitude + '\'' +
                ", originPhone='" + originPhone + '\'' +
                ", originator='" + originator + '\'' +
                ", originatorId=" + originatorId +
                ", originPro='" + originPro + '\'' +
                ", overdue=" + overdue +
                ", destination='" + destination + '\'' +
                ", destinationAddress='" + destinationAddress + '\'' +
                ", destinationLatitude='" + destinationLatitude + '\'' +
                ", destinationLongitude='" + destinationLongitude + '\'' +
                ", destinationPro='" + destinationPro + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneePhoneNum='" + consigneePhoneNum + '\'' +
                ", consignorName='" + consignorName + '\'' +
                ", consignorPhoneNum='" + consignorPhoneNum + '\'' +
                ", createDt=" + createDt +
                ", shipDtPlan=" + shipDtPlan +
                ", arriveDtPlan=" + arriveDtPlan +
                ", sendDt=" + sendDt +
                ", endDt='" + endDt + '\'' +
                ", remark='" + remark + '\'' +
                ", deliveryRemark='" + deliveryRemark + '\'' +
                ", expectFreight=" + expectFreight +
                ", expectVehicleLoad='" + expectVehicleLoad + '\'' +
                ", expectVehicleLength='" + expectVehicleLength + '\'' +
                ", expectVehicleType='" + expectVehicleType + '\'' +
                ", chargeUnit='" + chargeUnit + '\'' +
                ", payment='" + payment + '\'' +
                ", goodsVisibleRange=" + goodsVisibleRange +
                ", publishDt=" + publishDt +
                ", expiryDays=" + expiryDays +
                ", groupId='" + groupId + '\'' +
                ", goodsSource=" + goodsSource +
                ", cownerGroupId='" + cownerGroupId + '\'' +
                ", goodsCownerVisibleRange=" + goodsCownerVisibleRange +
                ", attachment1Name='" + attachment1Name + '\'' +
                ", attachment2Name='" + attachment2Name + '\'' +
                ", attachment3Name='" + attachment3Name + '\'' +
                ", attachment1Url='" + attachment1Url + '\'' +
                ", attachment2Url='" + attachment2Url + '\'' +
                ", attachment3Url='" + attachment3Url + '\'' +
                ", lastModifier='" + lastModifier + '\'' +
                ", lastModifierDt=" + lastModifierDt +
                ", lastModifierId=" + lastModifierId +
                ", sendNoticeToIds='" + sendNoticeToIds + '\'' +
                ", sendNoticeToNames='" + sendNoticeToNames + '\'' +
                ", shippingType=" + shippingType +
                ", splitVehicleType='" + splitVehicleType + '\'' +
                ", tag=" + tag +
                ", companyId=" + companyId +
                ", companyName='" + companyName + '\'' +
                ", beginDt='" + beginDt + '\'' +
                ", cancleDt='" + cancleDt + '\'' +
                ", carrierName='" + carrierName + '\'' +
                ", carrierPhoneNum='" + carrierPhoneNum + '\'' +
                ", contractNum='" + contractNum + '\'' +
                ", departIds='" + departIds + '\'' +
                ", dispatchDt='" + dispatchDt + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverPhoneNum='" + driverPhoneNum + '\'' +
                ", finishDt=" + finishDt +
                ", flagDoing='" + flagDoing + '\'' +
                ", flagGoods='" + flagGoods + '\'' +
                ", flagNo='" + flagNo + '\'' +
                ", goodsWeightOrUnit='" + goodsWeightOrUnit + '\'' +
                ", hours='" + hours + '\'' +
                ", importGroup='" + importGroup + '\'' +
                ", isDispatch='" + isDispatch + '\'' +
                ", isImport='" + isImport + '\'' +
                ", isOverdue=" + isOverdue +
                ", isPlaced='" + isPlaced + '\'' +
                ", isStat='" + isStat + '\'' +
                ", leaveMsg='" + leaveMsg + '\'' +
                ", logList='" + logList + '\'' +
                ", name='" + name + '\'' +
                ", reviewedDt=" + reviewedDt +
                ", reviewedStatus='" + reviewedStatus + '\'' +
                ", shipperCompanyId=" + shipperCompanyId +
                ", splitShipDtPlan=" + splitShipDtPlan +
                ", splitVehicleLoad='" + splitVehicleLoad + '\'' +
                ", splitVehicleLength='" + splitVehicleLength + '\'' +
                ", totalPrice=" + totalPrice +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", vehicleId=" + vehicleId +
                ", vehicleLength='" + vehicleLength + '\'' +
                ", vehicleLengthS='" + vehicleLengthS + '\'' +
                ", vehicleLoad='" + vehicleLoad + '\'' +
                ", vehicleLoadS='" + vehicleLoadS + '\'' +
                ", vehicleNum='" + vehicleNum + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", waybillCount=" + waybillCount +
                ", splitId=" + splitId +
                ", placeOrder='" + placeOrder + '\'' +
                ", carPool=" + carPool +
                ", splitRemark='" + splitRemark + '\'' +
                '}';
    }
}
