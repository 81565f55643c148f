/*
 * Holds one order-and-goods record as a flat, mutable bean: private fields, a no-arg constructor,
 * an all-fields constructor, a getter and setter per field, and a toString that prints every
 * field. Data comes in either through the positional constructor or through setters one at a time,
 * and goes out through getters or toString. No method reads any field but its own, so nothing is
 * derived, cross-checked or kept consistent between fields. The class is Serializable with a fixed
 * serialVersionUID, so instances survive Java object streams while field types stay compatible.
 * Nothing is synchronized, so sharing one instance between threads while setters run needs outside
 * locking.
 */
package com.valtevia.wuliuseller.model;

import java.io.Serializable;

/**
 * Each field is private and reachable only through its matching getter and setter, or through the
 * all-fields constructor. Equality between two instances is the identity check inherited from
 * Object. Two records holding the same field values are therefore not equal and can hash
 * differently, so a caller that needs value comparison must compare the fields itself.
 */
public class TmsGoodsModel implements Serializable {
    /**
     * Java serialization matches fields by name under this fixed ID. A field added later reads
     * back from an older stream as its default (0, 0.0, 0L or null), and a field that has been
     * removed is skipped. Changing a field's type, for example goodsWeight from double to String,
     * makes reading an older stream fail with InvalidClassException. Keeping the value at 1L keeps
     * older streams readable, while changing it makes every existing stream unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The int id fields start at 0 under the no-arg constructor. A 0 read back through a getter
     * therefore cannot be told apart from a field that was never set.
     */
    private int orderId;
    private int memberId;
    /**
     * String fields start as null. toString prints a null one as orderCode='null', which is the
     * same text a stored literal "null" would produce.
     */
    private String orderCode;
    private int orderStatus;
    private int orderType;
    private int orderWareType;
    private int orderCompanyId;
    /**
     * orderDt is held as a String, while createDt, shipDtPlan, arriveDtPlan and several other Dt
     * fields further down are long. The class converts between neither form, so a caller must know
     * which type each Dt field uses before filling it.
     */
    private String orderDt;
    private String goodsName;
    private String goodsType;
    /**
     * goodsWeight, goodsRemaindWeight and splitGoodsWeight are three separate doubles with no link
     * between them. Setting one never updates the others, so any relation between them must be
     * worked out and set by the caller. As doubles they take fractions such as 12.5, and an unset
     * one reads back and prints as 0.0.
     */
    private double goodsWeight;
    private double goodsRemaindWeight;
    private double splitGoodsWeight;
    /**
     * The volume trio follows the same pattern as the weight trio above: independent doubles,
     * defaulting to 0.0, with no sum or bound checked between them.
     */
    private double goodsVolumn;
    private double goodsRemaindVolumn;
    private double splitGoodsVolumn;
    /**
     * The quantity trio is int, so unlike weight and volume it holds whole counts only. A caller
     * adding two large quantities before calling a setter gets Java int wraparound:
     * Integer.MAX_VALUE + 1 stores Integer.MIN_VALUE.
     */
    private int goodsQuantity;
    private int goodsRemaindQuantity;
    private int splitGoodsQuantity;
    private String customerName;
    private String customerPhoneNum;
    private String origin;
    /**
     * tabStatus, status and orderStatus are three independent int fields. No code here maps one to
     * another or limits their range, so any value, including a negative one, is stored as given.
     */
    private int tabStatus;
    private int status;
    private String originAddress;
    /**
     * Coordinates are Strings rather than numbers, so the bean accepts any text here, including
     * empty or malformed values. Parsing, such as Double.parseDouble("30.5") giving 30.5, is left
     * to whoever reads them, and it throws NumberFormatException on text that is not a number.
     */
    private String originLatitude;
    private String originLongitude;
    private String originPhone;
    private String originator;
    private int originatorId;
    private String originPro;
    /**
     * overdue is a long, while isOverdue further down is an int. Both are plain stored values, and
     * nothing in this class computes either of them from the Dt fields.
     */
    private long overdue;
    private String destination;
    private String destinationAddress;
    private String destinationLatitude;
    private String destinationLongitude;
    private String destinationPro;
    private String consigneeName;
    private String consigneePhoneNum;
    private String consignorName;
    private String consignorPhoneNum;
    /**
     * createDt through sendDt are longs that default to 0L. The class attaches no unit or zone to
     * them and never compares one with another, so an arriveDtPlan smaller than shipDtPlan is
     * stored without complaint.
     */
    private long createDt;
    private long shipDtPlan;
    private long arriveDtPlan;
    private long sendDt;
    /**
     * endDt is a String, unlike the long Dt fields just above. Code that sorts or compares records
     * by these fields has to handle both types.
     */
    private String endDt;
    private String remark;
    private String deliveryRemark;
    /**
     * expectFreight is a double, while totalPrice further down is an int. Moving an amount between
     * them needs an explicit cast, and that cast drops the fraction.
     */
    private double expectFreight;
    private String expectVehicleLoad;
    private String expectVehicleLength;
    private String expectVehicleType;
    private String chargeUnit;
    private String payment;
    /**
     * goodsVisibleRange and goodsCownerVisibleRange are separate ints. Neither constrains the
     * other or the groupId and cownerGroupId Strings stored beside them.
     */
    private int goodsVisibleRange;
    private long publishDt;
    /**
     * expiryDays is stored beside publishDt, but nothing here adds the two together or checks an
     * expiry. A negative or zero value is kept as given.
     */
    private int expiryDays;
    private String groupId;
    private int goodsSource;
    private String cownerGroupId;
    private int goodsCownerVisibleRange;
    /**
     * Attachments are three fixed name/url pairs rather than a collection, so attachment1Name
     * belongs with attachment1Url, and likewise for slots 2 and 3. Adding a fourth slot needs two
     * new fields, two constructor parameters and assignments, four accessors and two toString
     * entries.
     */
    private String attachment1Name;
    private String attachment2Name;
    private String attachment3Name;
    private String attachment1Url;
    private String attachment2Url;
    private String attachment3Url;
    private String lastModifier;
    private long lastModifierDt;
    private int lastModifierId;
    /**
     * sendNoticeToIds and sendNoticeToNames are single Strings. Any splitting into separate
     * entries happens outside this class, and nothing keeps the two Strings the same length or in
     * the same order.
     */
    private String sendNoticeToIds;
    private String sendNoticeToNames;
    private int shippingType;
    private String splitVehicleType;
    /**
     * tag, like the other int markers, is a bare number with no range or set of allowed values
     * enforced here.
     */
    private int tag;
    private int companyId;
    private String companyName;
    private String beginDt;
    private String cancleDt;
    private String carrierName;
    private String carrierPhoneNum;
    private String contractNum;
    private String departIds;
    private String dispatchDt;
    private String driverName;
    private String driverPhoneNum;
    /**
     * finishDt is a long, while the neighbouring beginDt, cancleDt and dispatchDt are Strings.
     * Each Dt field's type has to be checked individually rather than assumed from its neighbours.
     */
    private long finishDt;
    /**
     * flagDoing, flagGoods and flagNo are Strings, so they hold any text or null, not just two
     * states. A check on them must compare text, and calling equals on one of them throws
     * NullPointerException when it is still null.
     */
    private String flagDoing;
    private String flagGoods;
    private String flagNo;
    private String goodsWeightOrUnit;
    private String hours;
    private String importGroup;
    /**
     * isDispatch, isImport, isPlaced and isStat are Strings while isOverdue is an int, so these
     * flag-like fields do not share a type. A test written for one does not carry over to the
     * others.
     */
    private String isDispatch;
    private String isImport;
    private int isOverdue;
    private String isPlaced;
    private String isStat;
    private String leaveMsg;
    /**
     * logList is a single String, not a java.util.List. Any structure inside it is produced and
     * read by callers.
     */
    private String logList;
    private String name;
    private long reviewedDt;
    private String reviewedStatus;
    private int shipperCompanyId;
    private long splitShipDtPlan;
    private String splitVehicleLoad;
    private String splitVehicleLength;
    /**
     * totalPrice holds whole numbers only, and its range ends at Integer.MAX_VALUE.
     */
    private int totalPrice;
    private int userId;
    private String userName;
    private int vehicleId;
    private String vehicleLength;
    /**
     * vehicleLengthS and vehicleLoadS are separate Strings stored beside vehicleLength and
     * vehicleLoad. The class never derives one from the other, so each pair must be set on its
     * own.
     */
    private String vehicleLengthS;
    private String vehicleLoad;
    private String vehicleLoadS;
    private String vehicleNum;
    private String vehicleType;
    private int waybillCount;
    /**
     * splitId, like the other split-prefixed fields, is stored on the same object as the non-split
     * values. Both sets can be filled at once, and nothing here chooses between them.
     */
    private int splitId;
    private String placeOrder;
    private int carPool;
    private String splitRemark;

    /**
     * Leaves every field at its Java default: 0 for int, 0L for long, 0.0 for double and null for
     * String. A caller that builds the record step by step relies on this constructor and then
     * sets only the fields it needs; everything else keeps those defaults.
     */
    public TmsGoodsModel() {
    }

    /**
     * Copies each argument into the field of the same name with no checks, so null Strings and
     * negative numbers are stored as given. Arguments are positional and many neighbours share a
     * type. Swapping two of them, say originLatitude and originLongitude, still compiles and
     * silently stores each value in the other's field. Adding a field means updating the parameter
     * list, the assignments below and toString together.
     */
    public TmsGoodsModel(int orderId, int memberId, String orderCode, int orderStatus, int orderType, int orderWareType, int orderCompanyId, String orderDt, String goodsName, String goodsType, double goodsWeight, double goodsRemaindWeight, double splitGoodsWeight, double goodsVolumn, double goodsRemaindVolumn, double splitGoodsVolumn, int goodsQuantity, int goodsRemaindQuantity, int splitGoodsQuantity, String customerName, String customerPhoneNum, String origin, int tabStatus, int status, String originAddress, String originLatitude, String originLongitude, String originPhone, String originator, int originatorId, String originPro, long overdue, String destination, String destinationAddress, String destinationLatitude, String destinationLongitude, String destinationPro, String consigneeName, String consigneePhoneNum, String consignorName, String consignorPhoneNum, long createDt, long shipDtPlan, long arriveDtPlan, long sendDt, String endDt, String remark, String deliveryRemark, double expectFreight, String expectVehicleLoad, String expectVehicleLength, String expectVehicleType, String chargeUnit, String payment, int goodsVisibleRange, long publishDt, int expiryDays, String groupId, int goodsSource, String cownerGroupId, int goodsCownerVisibleRange, String attachment1Name, String attachment2Name, String attachment3Name, String attachment1Url, String attachment2Url, String attachment3Url, String lastModifier, long lastModifierDt, int lastModifierId, String sendNoticeToIds, String sendNoticeToNames, int shippingType, String splitVehicleType, int tag, int companyId, String companyName, String beginDt, String cancleDt, String carrierName, String carrierPhoneNum, String contractNum, String departIds, String dispatchDt, String driverName, String driverPhoneNum, long finishDt, String flagDoing, String flagGoods, String flagNo, String goodsWeightOrUnit, String hours, String importGroup, String isDispatch, String isImport, int isOverdue, String isPlaced, String isStat, String leaveMsg, String logList, String name, long reviewedDt, String reviewedStatus, int shipperCompanyId, long splitShipDtPlan, String splitVehicleLoad, String splitVehicleLength, int totalPrice, int userId, String userName, int vehicleId, String vehicleLength, String vehicleLengthS, String vehicleLoad, String vehicleLoadS, String vehicleNum, String vehicleType, int waybillCount, int splitId, String placeOrder, int carPool, String splitRemark) {
        // The assignments follow the field declarations one for one. Keeping that order makes a
        // skipped or doubled field easy to spot when comparing the two lists.
        this.orderId = orderId;
        this.memberId = memberId;
        this.orderCode = orderCode;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.orderWareType = orderWareType;
        this.orderCompanyId = orderCompanyId;
        this.orderDt = orderDt;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        // double parameters also accept int arguments by widening, so passing 3 for goodsWeight
        // stores 3.0.
        this.goodsWeight = goodsWeight;
        this.goodsRemaindWeight = goodsRemaindWeight;
        this.splitGoodsWeight = splitGoodsWeight;
        this.goodsVolumn = goodsVolumn;
        this.goodsRemaindVolumn = goodsRemaindVolumn;
        this.splitGoodsVolumn = splitGoodsVolumn;
        this.goodsQuantity = goodsQuantity;
        this.goodsRemaindQuantity = goodsRemaindQuantity;
        this.splitGoodsQuantity = splitGoodsQuantity;
        this.customerName = customerName;
        this.customerPhoneNum = customerPhoneNum;
        this.origin = origin;
        this.tabStatus = tabStatus;
        this.status = status;
        this.originAddress = originAddress;
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.originPhone = originPhone;
        this.originator = originator;
        this.originatorId = originatorId;
        this.originPro = originPro;
        // overdue takes a long, so an int argument widens here without loss.
        this.overdue = overdue;
        this.destination = destination;
        this.destinationAddress = destinationAddress;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.destinationPro = destinationPro;
        this.consigneeName = consigneeName;
        this.consigneePhoneNum = consigneePhoneNum;
        this.consignorName = consignorName;
        this.consignorPhoneNum = consignorPhoneNum;
        // The long Dt parameters are stored unchanged. Passing 0L leaves the field looking the
        // same as one the no-arg constructor never touched.
        this.createDt = createDt;
        this.shipDtPlan = shipDtPlan;
        this.arriveDtPlan = arriveDtPlan;
        this.sendDt = sendDt;
        this.endDt = endDt;
        this.remark = remark;
        this.deliveryRemark = deliveryRemark;
        this.expectFreight = expectFreight;
        this.expectVehicleLoad = expectVehicleLoad;
        this.expectVehicleLength = expectVehicleLength;
        this.expectVehicleType = expectVehicleType;
        this.chargeUnit = chargeUnit;
        this.payment = payment;
        this.goodsVisibleRange = goodsVisibleRange;
        this.publishDt = publishDt;
        this.expiryDays = expiryDays;
        this.groupId = groupId;
        this.goodsSource = goodsSource;
        this.cownerGroupId = cownerGroupId;
        this.goodsCownerVisibleRange = goodsCownerVisibleRange;
        this.attachment1Name = attachment1Name;
        this.attachment2Name = attachment2Name;
        this.attachment3Name = attachment3Name;
        this.attachment1Url = attachment1Url;
        this.attachment2Url = attachment2Url;
        this.attachment3Url = attachment3Url;
        this.lastModifier = lastModifier;
        this.lastModifierDt = lastModifierDt;
        this.lastModifierId = lastModifierId;
        this.sendNoticeToIds = sendNoticeToIds;
        this.sendNoticeToNames = sendNoticeToNames;
        this.shippingType = shippingType;
        this.splitVehicleType = splitVehicleType;
        this.tag = tag;
        this.companyId = companyId;
        this.companyName = companyName;
        this.beginDt = beginDt;
        this.cancleDt = cancleDt;
        this.carrierName = carrierName;
        this.carrierPhoneNum = carrierPhoneNum;
        this.contractNum = contractNum;
        this.departIds = departIds;
        this.dispatchDt = dispatchDt;
        this.driverName = driverName;
        this.driverPhoneNum = driverPhoneNum;
        this.finishDt = finishDt;
        this.flagDoing = flagDoing;
        this.flagGoods = flagGoods;
        this.flagNo = flagNo;
        this.goodsWeightOrUnit = goodsWeightOrUnit;
        this.hours = hours;
        this.importGroup = importGroup;
        this.isDispatch = isDispatch;
        this.isImport = isImport;
        // isOverdue takes an int here while the nearby is-prefixed parameters take Strings. A
        // mismatched argument type is caught at compile time, but a mismatched position between
        // two Strings is not.
        this.isOverdue = isOverdue;
        this.isPlaced = isPlaced;
        this.isStat = isStat;
        this.leaveMsg = leaveMsg;
        this.logList = logList;
        this.name = name;
        this.reviewedDt = reviewedDt;
        this.reviewedStatus = reviewedStatus;
        this.shipperCompanyId = shipperCompanyId;
        this.splitShipDtPlan = splitShipDtPlan;
        this.splitVehicleLoad = splitVehicleLoad;
        this.splitVehicleLength = splitVehicleLength;
        this.totalPrice = totalPrice;
        this.userId = userId;
        this.userName = userName;
        this.vehicleId = vehicleId;
        this.vehicleLength = vehicleLength;
        this.vehicleLengthS = vehicleLengthS;
        this.vehicleLoad = vehicleLoad;
        this.vehicleLoadS = vehicleLoadS;
        this.vehicleNum = vehicleNum;
        this.vehicleType = vehicleType;
        this.waybillCount = waybillCount;
        this.splitId = splitId;
        this.placeOrder = placeOrder;
        this.carPool = carPool;
        // This is the final assignment and mirrors the last field declared. Any field added after
        // splitRemark needs its own line after this one.
        this.splitRemark = splitRemark;
    }

    /**
     * Returns the stored value as is. Without a constructor argument or a setOrderId call it
     * returns 0.
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Overwrites without checking, so a later call simply replaces an earlier value, and 0 or a
     * negative id is accepted.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns the stored reference itself. Because String is immutable, the caller cannot change
     * the bean's value through it.
     */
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

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    /**
     * Accepts any double, including negative values, NaN and infinity. The remaining and split
     * weights are not touched, so a caller changing this total must update them too if they should
     * stay in step.
     */
    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public double getGoodsRemaindWeight() {
        return goodsRemaindWeight;
    }

    /**
     * Stores the value with no comparison to goodsWeight. With goodsWeight 10.0 and
     * splitGoodsWeight 4.0 already set, passing 6.0 is stored, and passing 20.0 is stored just the
     * same, since no sum is checked.
     */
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

    public int getGoodsQuantity() {
        return goodsQuantity;
    }

    /**
     * Stores any int, including negatives. goodsRemaindQuantity and splitGoodsQuantity are left
     * unchanged.
     */
    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public int getGoodsRemaindQuantity() {
        return goodsRemaindQuantity;
    }

    public void setGoodsRemaindQuantity(int goodsRemaindQuantity) {
        this.goodsRemaindQuantity = goodsRemaindQuantity;
    }

    public int getSplitGoodsQuantity() {
        return splitGoodsQuantity;
    }

    public void setSplitGoodsQuantity(int splitGoodsQuantity) {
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

    /**
     * Keeps the text exactly as passed, with no trimming and no numeric check. " 30.5" keeps its
     * leading space until a reader parses it.
     */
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
     * Returns the long as stored, 0L by default. isOverdue is a separate field and is not
     * consulted.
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
     * Returns 0L until a value is set, and it is not filled automatically when the object is
     * created.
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

    public String getEndDt() {
        return endDt;
    }

    /**
     * Unlike the long Dt setters, this one takes a String, so the same kind of value needs a
     * different type here.
     */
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

    /**
     * Stores any double. Converting it into totalPrice needs an explicit cast that drops the
     * fraction.
     */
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

    /**
     * Stored as given. Zero or negative values are not rejected, and no expiry is computed from
     * publishDt.
     */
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

    /**
     * Slot 1's name is meant to pair with getAttachment1Url. Each slot is read and written
     * separately, so a name can be set without a url.
     */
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

    /**
     * Sets only the url of slot 1. attachment1Name is left as it was, so the caller keeps the pair
     * matched.
     */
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

    /**
     * Takes the whole String as one value. Any separator inside it is neither checked nor split
     * here.
     */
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

    /**
     * The property name follows the getter as written, cancleDt, so any mapping by property name
     * must use this exact spelling.
     */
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

    /**
     * Returns a String rather than a boolean. Under JavaBeans naming the property is isDispatch,
     * because the is-prefix shortcut for getters applies only to boolean.
     */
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
     * Because this getter is named getIsOverdue and returns int, bean introspection reports a
     * property called isOverdue. It is not a boolean accessor named isOverdue().
     */
    public int getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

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

    /**
     * name is its own field, separate from customerName, consigneeName, consignorName,
     * carrierName, driverName and userName. Setting one leaves the others unchanged.
     */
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

    public int getTotalPrice() {
        return totalPrice;
    }

    /**
     * Takes an int only. A caller converting from a double such as expectFreight must cast, and
     * (int) 99.9 stores 99.
     */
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

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public int getSplitId() {
        return splitId;
    }

    /**
     * Stores the id without checking it against orderId or any other field.
     */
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

    /**
     * Stores any int. No range check applies, so 0 and negative values are kept as given.
     */
    public void setCarPool(int carPool) {
        this.carPool = carPool;
    }

    public String getSplitRemark() {
        return splitRemark;
    }

    /**
     * Stored independently of remark and deliveryRemark, so each of the three remark fields keeps
     * its own text.
     */
    public void setSplitRemark(String splitRemark) {
        this.splitRemark = splitRemark;
    }

    /**
     * Builds one line listing every field in declaration order as name=value, wrapping String
     * values in single quotes and leaving numbers bare. For a fresh instance with only orderId set
     * to 7, it begins TmsGoodsModel{orderId=7, memberId=0, orderCode='null', orderStatus=0 and
     * ends with splitRemark='null'}. Because every field is included, the result also carries all
     * the name and phone fields wherever it is logged or shown.
     */
    @Override
    public String toString() {
        // A field added to the class must also get an entry here, or it is left out of the output
        // with no error. Quoted entries close with '\'' so that a null String still appears as
        // 'null' between quotes.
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
