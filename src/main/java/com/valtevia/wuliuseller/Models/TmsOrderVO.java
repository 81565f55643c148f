/*
 * Holds one waybill's data as a flat, serializable set of values: identifiers, status, driver and
 * vehicle details, goods, the parties and their contacts, places and coordinates, planned and
 * actual times, amounts, receipt-image slots and shipping-leg details. Each field is written and
 * read only through its own getter and setter, which store and return the value as given, with no
 * validation and no value derived from another. Three helper methods scan the five elec_receipt
 * slots in order 1 to 5 and each builds a new list, so results reflect whatever the setters last
 * stored. toString joins almost every field into a single line. No call order is required beyond
 * setting the receipt slots before asking the helpers about them.
 */
package com.valtevia.wuliuseller.Models;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable with no transient fields means Java serialization writes every
 * instance field, including the JSONArray in lbs_frequency_sets; if any object reachable from that
 * array is not serializable, writing the whole object throws NotSerializableException.
 */
public class TmsOrderVO implements Serializable {
    /**
     * Pinned so that Java deserialization does not reject older streams after fields are added or
     * removed; on reading, fields absent from the stream keep their defaults (0, 0.0, false or
     * null) and stream fields absent here are skipped.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The int identifiers in this block default to 0 when never set, so a 0 cannot be told apart
     * from "not assigned", and nothing here checks that they are positive.
     */
    private int waybill_id;// 1
    private int member_id;// 2
    private int vehicle_id;// 3
    private int driver_id;// 4
    /**
     * String fields start as null, not empty, until a setter runs; code that reads them must
     * handle null.
     */
    private String waybill_code;// 5
    /**
     * The numeric status and order_status_name below are separate fields: setting one never
     * updates the other, so a caller that changes the status must also set the name if both are
     * shown.
     */
    private int waybill_status; // 6
    private String order_status_name;// 6.1
    private String driver_name;// 7
    /**
     * Stored as a double, while expect_vehicle_length further down is a String, so copying a value
     * between the two needs parsing or formatting by the caller.
     */
    private double driver_vehicle_length;// 8
    private String driver_vehicle_num; // 9
    private String driver_vehicle_type; // 10
    private String driver_phone_num; // 11
    private String goods_name; // 12
    private String goods_type; // 13
    /**
     * Weight, volume and quantity are doubles, so fractional quantities such as 2.5 are kept as
     * they are instead of being truncated.
     */
    private double goods_weight; // 14
    private double goods_volumn; // 15
    private String goods_unit;// 16
    private double goods_quantity;// 17
    private String shipping_unit;// 18
    private String shipping_address;// 19
    private String customer_name;// 20
    private String customer_telephone;// 21
    private String customer_phone_num;// 22
    private String customer_company; // 23
    private String transactor; // 24
    private String origin; // 25
    private String origin_pro; // 26
    private String origin_address; // 27
    /**
     * The long date fields in this class default to 0 when never set, so a 0 reads the same as an
     * unset date.
     */
    private long overdue_dt; // 28
    private String destination; // 29
    private String destination_pro; // 30
    private String destination_address; // 31
    private String consignee_name; // 32
    private String consignee_phone_num; // 33
    private String consignee_telphone; // 34
    private String consignee_company; // 35
    private String consignor_name; // 36
    private String user_name; // 37
    private long create_dt; // 38
    private long ship_dt_plan; // 39
    private long arrive_dt_plan; // 40
    private long send_time; // 41
    private long end_time; // 42
    /**
     * The collect and payment amounts and rates are independent doubles; no method here combines
     * them. Binary floating point applies to any sum a caller builds, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so exact equality checks on computed totals can miss.
     */
    private double amount_collect; // 43
    private double other_collect; // 44
    private double taxrate_collect; // 45
    private double amount_payment; // 46
    private double other_payment; // 47
    private double taxrate_payment; // 48
    private String coll_pay_remark; // 49
    /**
     * limit_hours and limit_days further down are two separate ints; this class never converts one
     * into the other or keeps them in step.
     */
    private int limit_hours; // 50
    private String remark; // 51
    private String delivery_reamrk;// 52
    private double expect_freight;// 53
    private String expect_vehicle_type;// 54
    private String parent_order_code;// 55
    private int parent_order_id; //56
    private String charge_unit;// 57
    private double collect_per;// 58
    private double payment_per;// 59
    private double consignee_longitude;// 60
    private double consignee_latitude;// 61
    /**
     * The year, month and day parts are stored on their own and are not computed from create_dt,
     * so a caller that sets create_dt must set these three as well if they are to agree.
     */
    private int create_dt_year;// 62
    private int create_dt_month;// 63
    private int create_dt_day;// 64
    private String update_name;// 65
    private long update_dt;// 66
    private int update_name_id;// 67
    private int goods_visible_range;// 68
    private String expect_vehicle_load;// 69
    private String expect_vehicle_length;// 70
    /**
     * These five slots are the only fields read by elecUrlsForUse, elecKeysForUse and
     * emptyElecPicForShow; a slot counts as filled when it is non-null and has length above zero.
     */
    private String elec_receipt1;// 71
    private String elec_receipt2;// 72
    private String elec_receipt3;// 73
    private String elec_receipt4;// 74
    private String elec_receipt5;// 75
    private String vehicle_type;// 76
    private String cancle_publish;// 77
    /**
     * The _s variants are never read by the three receipt helpers, so a slot whose _s value is set
     * but whose plain elec_receipt value is null or empty is still reported as empty.
     */
    private String elec_receipt1_s;// 78
    private String elec_receipt2_s;// 79
    private String elec_receipt3_s;// 80
    private String elec_receipt4_s;// 81
    private String elec_receipt5_s;// 82
    private double customer_longitude;// 83
    private double customer_latitude;// 84
    private int limit_days;// 85
    private String type;// 86
    private int user_auth_status;// 87
    private int shipper_id;// 88
    private long unload_time;//89
    /**
     * Three independent groups follow, each with location text, a long time and a
     * latitude/longitude pair: driver_vehicle_current_*, last_* and the plain location fields;
     * setting one group never changes the others.
     */
    private String driver_vehicle_current_location;//90
    private long driver_vehicle_current_location_dt;//91
    private String last_location;//92
    private long last_location_dt;//93
    /**
     * Unset coordinates default to 0.0, so an untouched pair reads as latitude 0.0, longitude 0.0,
     * not as missing.
     */
    private double driver_vehicle_current_latitude;//94
    private double driver_vehicle_current_longitude;//95
    private double last_latitude;//96
    private double last_longitude;//97
    private String location;//98
    private long location_dt;//99
    private double latitude;//100
    private double longitude;//101
    private String invoice_no;//102
    private String vehicle_num;//103
    private String goods_unit_all_show;//104
    private double waybill_price;//105
    private double receivable;//106
    private double payable_price;//107
    private double payable;//108
    /**
     * Holds only a count, not the log entries, and is set directly, not computed from any list
     * here.
     */
    private int change_vehicle_log_size;//109
    private String cancel_log_content;//110
    /**
     * Unlike the other fields, these two are camelCase, so under JavaBeans naming their properties
     * are receivableSum and payableSum; they are set only through their setters, never summed from
     * receivable or payable, and toString leaves them out.
     */
    private double receivableSum;//111
    private double payableSum;//113

    private int leave_message_count; //114
    private int lbs_interval;//115
    /**
     * Held by reference: the setter stores the caller's array and the getter hands back the same
     * object, so a change made through either side is seen by every holder.
     */
    private JSONArray lbs_frequency_sets;//116

    private String container_num;//117
    private String seal_no;//118
    private String dispatch_port;//119
    private String ship_name;//120
    private String voyage_number;//121
    private long shipment;//122
    private long departure_date;//123
    private long waybill_estimated_arrival_date;//124
    private long arrival_date;//125
    /**
     * Boxed Float, unlike the primitive double fields, so the default is null; assigning an unset
     * value to a primitive, as in float d = vo.getNo_heap_days(), auto-unboxes null and throws
     * NullPointerException.
     */
    private Float no_heap_days;//126 免堆期
    private Float overdue_fee;//127 滞期费

    /**
     * These two ints default to 0 and are stored as given; no range is checked.
     */
    private int shipping_type;//128
    private int order_ware_type;//129
    private String bill_num;//130

    /**
     * Returns the stored value as is; it is not recomputed from any other field.
     */
    public double getReceivableSum() {
        return receivableSum;
    }

    public void setReceivableSum(double receivableSum) {
        this.receivableSum = receivableSum;
    }

    public double getPayableSum() {
        return payableSum;
    }

    public void setPayableSum(double payableSum) {
        this.payableSum = payableSum;
    }

    /**
     * Returns the stored JSONArray itself, or null if never set, not a copy, so mutating the
     * result changes this object's data.
     */
    public JSONArray getLbs_frequency_sets() {
        return lbs_frequency_sets;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to that same array
     * show up here and in toString.
     */
    public void setLbs_frequency_sets(JSONArray lbs_frequency_sets) {
        this.lbs_frequency_sets = lbs_frequency_sets;
    }

    public String getBill_num() {
        return bill_num;
    }

    public void setBill_num(String bill_num) {
        this.bill_num = bill_num;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(int shipping_type) {
        this.shipping_type = shipping_type;
    }

    public int getOrder_ware_type() {
        return order_ware_type;
    }

    public void setOrder_ware_type(int order_ware_type) {
        this.order_ware_type = order_ware_type;
    }

    /**
     * The setter for consignor_name sits a few methods below, after the invoice_no pair, not
     * beside this getter.
     */
    public String getConsignor_name() {
        return consignor_name;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public void setConsignor_name(String consignor_name) {
        this.consignor_name = consignor_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocation_dt() {
        return location_dt;
    }

    public void setLocation_dt(long location_dt) {
        this.location_dt = location_dt;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getReceivable() {
        return receivable;
    }

    public void setReceivable(double receivable) {
        this.receivable = receivable;
    }

    public double getWaybill_price() {
        return waybill_price;
    }

    public void setWaybill_price(double waybill_price) {
        this.waybill_price = waybill_price;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public double getPayable_price() {
        return payable_price;
    }

    public void setPayable_price(double payable_price) {
        this.payable_price = payable_price;
    }

    public String getGoods_unit_all_show() {
        return goods_unit_all_show;
    }

    public void setGoods_unit_all_show(String goods_unit_all_show) {
        this.goods_unit_all_show = goods_unit_all_show;
    }

    public String getVehicle_num() {
        return vehicle_num;
    }

    public void setVehicle_num(String vehicle_num) {
        this.vehicle_num = vehicle_num;
    }

    public double getDriver_vehicle_current_latitude() {
        return driver_vehicle_current_latitude;
    }

    public void setDriver_vehicle_current_latitude(double driver_vehicle_current_latitude) {
        this.driver_vehicle_current_latitude = driver_vehicle_current_latitude;
    }

    public double getDriver_vehicle_current_longitude() {
        return driver_vehicle_current_longitude;
    }

    public void setDriver_vehicle_current_longitude(double driver_vehicle_current_longitude) {
        this.driver_vehicle_current_longitude = driver_vehicle_current_longitude;
    }

    public double getLast_latitude() {
        return last_latitude;
    }

    public void setLast_latitude(double last_latitude) {
        this.last_latitude = last_latitude;
    }

    public double getLast_longitude() {
        return last_longitude;
    }

    public void setLast_longitude(double last_longitude) {
        this.last_longitude = last_longitude;
    }

    public String getLast_location() {
        return last_location;
    }

    public void setLast_location(String last_location) {
        this.last_location = last_location;
    }

    public long getLast_location_dt() {
        return last_location_dt;
    }

    public void setLast_location_dt(long last_location_dt) {
        this.last_location_dt = last_location_dt;
    }

    public String getDriver_vehicle_current_location() {
        return driver_vehicle_current_location;
    }

    public void setDriver_vehicle_current_location(String driver_vehicle_current_location) {
        this.driver_vehicle_current_location = driver_vehicle_current_location;
    }

    public long getDriver_vehicle_current_location_dt() {
        return driver_vehicle_current_location_dt;
    }

    public void setDriver_vehicle_current_location_dt(long driver_vehicle_current_location_dt) {
        this.driver_vehicle_current_location_dt = driver_vehicle_current_location_dt;
    }

    public long getUnload_time() {
        return unload_time;
    }

    public void setUnload_time(long unload_time) {
        this.unload_time = unload_time;
    }

    public int getChange_vehicle_log_size() {
        return change_vehicle_log_size;
    }

    public void setChange_vehicle_log_size(int change_vehicle_log_size) {
        this.change_vehicle_log_size = change_vehicle_log_size;
    }

    public String getCancel_log_content() {
        return cancel_log_content;
    }

    public void setCancel_log_content(String cancel_log_content) {
        this.cancel_log_content = cancel_log_content;
    }

    public int getLeave_message_count() {
        return leave_message_count;
    }

    public void setLeave_message_count(int leave_message_count) {
        this.leave_message_count = leave_message_count;
    }

    public String getContainer_num() {
        return container_num;
    }

    public void setContainer_num(String container_num) {
        this.container_num = container_num;
    }

    public String getSeal_no() {
        return seal_no;
    }

    public void setSeal_no(String seal_no) {
        this.seal_no = seal_no;
    }

    /**
     * Builds a new list of the filled receipt values, checked in slot order 1 to 5 and skipping
     * null or empty slots. Example: slots "a.jpg", null, "", "d.jpg", null give ["a.jpg",
     * "d.jpg"]. A string of only spaces has length above zero, so it counts as filled. The result
     * lines up index for index with elecKeysForUse, since both apply the same test in the same
     * order.
     */
    public ArrayList<String> elecUrlsForUse() {
        ArrayList<String> keysForUse = new ArrayList<>();
        // The null test must come first: && stops there for a null slot, so length() is never
        // called on null, which would throw NullPointerException.
        if (getElec_receipt1() != null && getElec_receipt1().length() > 0) {
            keysForUse.add(getElec_receipt1());
        }
        if (getElec_receipt2() != null && getElec_receipt2().length() > 0) {
            keysForUse.add(getElec_receipt2());
        }
        if (getElec_receipt3() != null && getElec_receipt3().length() > 0) {
            keysForUse.add(getElec_receipt3());
        }
        if (getElec_receipt4() != null && getElec_receipt4().length() > 0) {
            keysForUse.add(getElec_receipt4());
        }
        if (getElec_receipt5() != null && getElec_receipt5().length() > 0) {
            keysForUse.add(getElec_receipt5());
        }
        return keysForUse;
    }

    /**
     * Returns the fixed labels "elecReceipt1" to "elecReceipt5" for the filled slots, using the
     * same test and order as elecUrlsForUse, so index i of this list names the slot whose value is
     * at index i there. With the example slots "a.jpg", null, "", "d.jpg", null the result is
     * ["elecReceipt1", "elecReceipt4"].
     */
    public ArrayList<String> elecKeysForUse() {
        ArrayList<String> elecKeysForUse = new ArrayList<>();
        if (getElec_receipt1() != null && getElec_receipt1().length() > 0) {
            elecKeysForUse.add("elecReceipt1");
        }
        if (getElec_receipt2() != null && getElec_receipt2().length() > 0) {
            elecKeysForUse.add("elecReceipt2");
        }
        if (getElec_receipt3() != null && getElec_receipt3().length() > 0) {
            elecKeysForUse.add("elecReceipt3");
        }
        if (getElec_receipt4() != null && getElec_receipt4().length() > 0) {
            elecKeysForUse.add("elecReceipt4");
        }
        if (getElec_receipt5() != null && getElec_receipt5().length() > 0) {
            elecKeysForUse.add("elecReceipt5");
        }
        return elecKeysForUse;
    }

    /**
     * Returns labels for the slots elecKeysForUse leaves out, so the two lists always split the
     * five labels between them and their sizes add up to 5. With the example slots it returns
     * ["elecReceipt2", "elecReceipt3", "elecReceipt5"]; with all five filled it returns an empty
     * list. The declared return type is the raw ArrayList, but every element added is a String.
     */
    public ArrayList emptyElecPicForShow() {
        ArrayList<String> emptyElecPicForShow = new ArrayList<>();
        // The test is the exact negation of the one in elecKeysForUse; || stops at null, so
        // length() is only called on non-null strings.
        if (getElec_receipt1() == null || getElec_receipt1().length() == 0) {
            emptyElecPicForShow.add("elecReceipt1");
        }

        if (getElec_receipt2() == null || getElec_receipt2().length() == 0) {
            emptyElecPicForShow.add("elecReceipt2");
        }

        if (getElec_receipt3() == null || getElec_receipt3().length() == 0) {
            emptyElecPicForShow.add("elecReceipt3");
        }

        if (getElec_receipt4() == null || getElec_receipt4().length() == 0) {
            emptyElecPicForShow.add("elecReceipt4");
        }

        if (getElec_receipt5() == null || getElec_receipt5().length() == 0) {
            emptyElecPicForShow.add("elecReceipt5");
        }
        return emptyElecPicForShow;
    }

    /**
     * Under JavaBeans naming, the snake_case getters give property names equal to the field names,
     * e.g. getWaybill_id maps to property waybill_id.
     */
    public int getWaybill_id() {
        return waybill_id;
    }

    public void setWaybill_id(int waybill_id) {
        this.waybill_id = waybill_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getWaybill_code() {
        return waybill_code;
    }

    public void setWaybill_code(String waybill_code) {
        this.waybill_code = waybill_code;
    }

    /**
     * Returns the raw status number; order_status_name is held separately and is not looked up
     * from this value.
     */
    public int getWaybill_status() {
        return waybill_status;
    }

    public void setWaybill_status(int waybill_status) {
        this.waybill_status = waybill_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_phone_num() {
        return driver_phone_num;
    }

    public void setDriver_phone_num(String driver_phone_num) {
        this.driver_phone_num = driver_phone_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public double getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(double goods_weight) {
        this.goods_weight = goods_weight;
    }

    public double getGoods_volumn() {
        return goods_volumn;
    }

    public void setGoods_volumn(double goods_volumn) {
        this.goods_volumn = goods_volumn;
    }

    public String getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(String goods_unit) {
        this.goods_unit = goods_unit;
    }

    public double getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(double goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public String getShipping_unit() {
        return shipping_unit;
    }

    public void setShipping_unit(String shipping_unit) {
        this.shipping_unit = shipping_unit;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_telephone() {
        return customer_telephone;
    }

    public void setCustomer_telephone(String customer_telephone) {
        this.customer_telephone = customer_telephone;
    }

    public String getCustomer_phone_num() {
        return customer_phone_num;
    }

    public void setCustomer_phone_num(String customer_phone_num) {
        this.customer_phone_num = customer_phone_num;
    }

    public String getCustomer_company() {
        return customer_company;
    }

    public void setCustomer_company(String customer_company) {
        this.customer_company = customer_company;
    }

    public String getTransactor() {
        return transactor;
    }

    public void setTransactor(String transactor) {
        this.transactor = transactor;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public void setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
    }

    public long getOverdue_dt() {
        return overdue_dt;
    }

    public void setOverdue_dt(long overdue_dt) {
        this.overdue_dt = overdue_dt;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getConsignee_phone_num() {
        return consignee_phone_num;
    }

    public void setConsignee_phone_num(String consignee_phone_num) {
        this.consignee_phone_num = consignee_phone_num;
    }

    public String getConsignee_telphone() {
        return consignee_telphone;
    }

    public void setConsignee_telphone(String consignee_telphone) {
        this.consignee_telphone = consignee_telphone;
    }

    public String getConsignee_company() {
        return consignee_company;
    }

    public void setConsignee_company(String consignee_company) {
        this.consignee_company = consignee_company;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getShip_dt_plan() {
        return ship_dt_plan;
    }

    public void setShip_dt_plan(long ship_dt_plan) {
        this.ship_dt_plan = ship_dt_plan;
    }

    public long getArrive_dt_plan() {
        return arrive_dt_plan;
    }

    public void setArrive_dt_plan(long arrive_dt_plan) {
        this.arrive_dt_plan = arrive_dt_plan;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public double getAmount_collect() {
        return amount_collect;
    }

    public void setAmount_collect(double amount_collect) {
        this.amount_collect = amount_collect;
    }

    public double getOther_collect() {
        return other_collect;
    }

    public void setOther_collect(double other_collect) {
        this.other_collect = other_collect;
    }

    /**
     * The setter for taxrate_collect sits further down, after the driver vehicle accessors and
     * getSerialVersionUID.
     */
    public double getTaxrate_collect() {
        return taxrate_collect;
    }

    public double getDriver_vehicle_length() {
        return driver_vehicle_length;
    }

    public void setDriver_vehicle_length(double driver_vehicle_length) {
        this.driver_vehicle_length = driver_vehicle_length;
    }

    public String getDriver_vehicle_num() {
        return driver_vehicle_num;
    }

    public void setDriver_vehicle_num(String driver_vehicle_num) {
        this.driver_vehicle_num = driver_vehicle_num;
    }

    public String getDriver_vehicle_type() {
        return driver_vehicle_type;
    }

    public void setDriver_vehicle_type(String driver_vehicle_type) {
        this.driver_vehicle_type = driver_vehicle_type;
    }

    /**
     * Static, so it belongs to the class, not to any instance, and is not a JavaBeans property; it
     * always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setTaxrate_collect(double taxrate_collect) {
        this.taxrate_collect = taxrate_collect;
    }

    public double getAmount_payment() {
        return amount_payment;
    }

    public void setAmount_payment(double amount_payment) {
        this.amount_payment = amount_payment;
    }

    public double getOther_payment() {
        return other_payment;
    }

    public void setOther_payment(double other_payment) {
        this.other_payment = other_payment;
    }

    public double getTaxrate_payment() {
        return taxrate_payment;
    }

    public void setTaxrate_payment(double taxrate_payment) {
        this.taxrate_payment = taxrate_payment;
    }

    public String getColl_pay_remark() {
        return coll_pay_remark;
    }

    public void setColl_pay_remark(String coll_pay_remark) {
        this.coll_pay_remark = coll_pay_remark;
    }

    public int getLimit_hours() {
        return limit_hours;
    }

    public void setLimit_hours(int limit_hours) {
        this.limit_hours = limit_hours;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDelivery_reamrk() {
        return delivery_reamrk;
    }

    public void setDelivery_reamrk(String delivery_reamrk) {
        this.delivery_reamrk = delivery_reamrk;
    }

    public double getExpect_freight() {
        return expect_freight;
    }

    public void setExpect_freight(double expect_freight) {
        this.expect_freight = expect_freight;
    }

    public String getExpect_vehicle_type() {
        return expect_vehicle_type;
    }

    public void setExpect_vehicle_type(String expect_vehicle_type) {
        this.expect_vehicle_type = expect_vehicle_type;
    }

    public String getParent_order_code() {
        return parent_order_code;
    }

    public void setParent_order_code(String parent_order_code) {
        this.parent_order_code = parent_order_code;
    }

    public int getParent_order_id() {
        return parent_order_id;
    }

    public void setParent_order_id(int parent_order_id) {
        this.parent_order_id = parent_order_id;
    }

    public String getCharge_unit() {
        return charge_unit;
    }

    public void setCharge_unit(String charge_unit) {
        this.charge_unit = charge_unit;
    }

    public double getCollect_per() {
        return collect_per;
    }

    public void setCollect_per(double collect_per) {
        this.collect_per = collect_per;
    }

    public double getPayment_per() {
        return payment_per;
    }

    public void setPayment_per(double payment_per) {
        this.payment_per = payment_per;
    }

    public double getConsignee_longitude() {
        return consignee_longitude;
    }

    public void setConsignee_longitude(double consignee_longitude) {
        this.consignee_longitude = consignee_longitude;
    }

    public double getConsignee_latitude() {
        return consignee_latitude;
    }

    public void setConsignee_latitude(double consignee_latitude) {
        this.consignee_latitude = consignee_latitude;
    }

    public int getCreate_dt_year() {
        return create_dt_year;
    }

    public void setCreate_dt_year(int create_dt_year) {
        this.create_dt_year = create_dt_year;
    }

    public int getCreate_dt_month() {
        return create_dt_month;
    }

    public void setCreate_dt_month(int create_dt_month) {
        this.create_dt_month = create_dt_month;
    }

    public int getCreate_dt_day() {
        return create_dt_day;
    }

    public void setCreate_dt_day(int create_dt_day) {
        this.create_dt_day = create_dt_day;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public void setUpdate_name(String update_name) {
        this.update_name = update_name;
    }

    public long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(long update_dt) {
        this.update_dt = update_dt;
    }

    public int getUpdate_name_id() {
        return update_name_id;
    }

    public void setUpdate_name_id(int update_name_id) {
        this.update_name_id = update_name_id;
    }

    public int getGoods_visible_range() {
        return goods_visible_range;
    }

    public void setGoods_visible_range(int goods_visible_range) {
        this.goods_visible_range = goods_visible_range;
    }

    public String getExpect_vehicle_load() {
        return expect_vehicle_load;
    }

    public void setExpect_vehicle_load(String expect_vehicle_load) {
        this.expect_vehicle_load = expect_vehicle_load;
    }

    public String getExpect_vehicle_length() {
        return expect_vehicle_length;
    }

    public void setExpect_vehicle_length(String expect_vehicle_length) {
        this.expect_vehicle_length = expect_vehicle_length;
    }

    /**
     * The receipt helpers call this getter twice per check, once for the null test and once for
     * length, so they read this field directly through it rather than through the _s variants.
     */
    public String getElec_receipt1() {
        return elec_receipt1;
    }

    public void setElec_receipt1(String elec_receipt1) {
        this.elec_receipt1 = elec_receipt1;
    }

    public String getElec_receipt2() {
        return elec_receipt2;
    }

    public void setElec_receipt2(String elec_receipt2) {
        this.elec_receipt2 = elec_receipt2;
    }

    public String getElec_receipt3() {
        return elec_receipt3;
    }

    public void setElec_receipt3(String elec_receipt3) {
        this.elec_receipt3 = elec_receipt3;
    }

    public String getElec_receipt4() {
        return elec_receipt4;
    }

    public void setElec_receipt4(String elec_receipt4) {
        this.elec_receipt4 = elec_receipt4;
    }

    public String getElec_receipt5() {
        return elec_receipt5;
    }

    public void setElec_receipt5(String elec_receipt5) {
        this.elec_receipt5 = elec_receipt5;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getCancle_publish() {
        return cancle_publish;
    }

    public void setCancle_publish(String cancle_publish) {
        this.cancle_publish = cancle_publish;
    }

    public String getElec_receipt1_s() {
        return elec_receipt1_s;
    }

    public void setElec_receipt1_s(String elec_receipt1_s) {
        this.elec_receipt1_s = elec_receipt1_s;
    }

    public String getElec_receipt2_s() {
        return elec_receipt2_s;
    }

    public void setElec_receipt2_s(String elec_receipt2_s) {
        this.elec_receipt2_s = elec_receipt2_s;
    }

    public String getElec_receipt3_s() {
        return elec_receipt3_s;
    }

    public void setElec_receipt3_s(String elec_receipt3_s) {
        this.elec_receipt3_s = elec_receipt3_s;
    }

    public String getElec_receipt4_s() {
        return elec_receipt4_s;
    }

    public void setElec_receipt4_s(String elec_receipt4_s) {
        this.elec_receipt4_s = elec_receipt4_s;
    }

    public String getElec_receipt5_s() {
        return elec_receipt5_s;
    }

    public void setElec_receipt5_s(String elec_receipt5_s) {
        this.elec_receipt5_s = elec_receipt5_s;
    }

    public double getCustomer_longitude() {
        return customer_longitude;
    }

    public void setCustomer_longitude(double customer_longitude) {
        this.customer_longitude = customer_longitude;
    }

    public double getCustomer_latitude() {
        return customer_latitude;
    }

    public void setCustomer_latitude(double customer_latitude) {
        this.customer_latitude = customer_latitude;
    }

    public int getLimit_days() {
        return limit_days;
    }

    public void setLimit_days(int limit_days) {
        this.limit_days = limit_days;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUser_auth_status() {
        return user_auth_status;
    }

    public void setUser_auth_status(int user_auth_status) {
        this.user_auth_status = user_auth_status;
    }

    public String getDestination_pro() {
        return destination_pro;
    }

    public void setDestination_pro(String destination_pro) {
        this.destination_pro = destination_pro;
    }

    public String getOrigin_pro() {
        return origin_pro;
    }

    public void setOrigin_pro(String origin_pro) {
        this.origin_pro = origin_pro;
    }

    public int getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(int shipper_id) {
        this.shipper_id = shipper_id;
    }

    /**
     * Defaults to 0 when never set; this class does not check the value or relate it to
     * lbs_frequency_sets.
     */
    public int getLbs_interval() {
        return lbs_interval;
    }

    public void setLbs_interval(int lbs_interval) {
        this.lbs_interval = lbs_interval;
    }

    public String getDispatch_port() {
        return dispatch_port;
    }

    public void setDispatch_port(String dispatch_port) {
        this.dispatch_port = dispatch_port;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getVoyage_number() {
        return voyage_number;
    }

    public void setVoyage_number(String voyage_number) {
        this.voyage_number = voyage_number;
    }

    public long getShipment() {
        return shipment;
    }

    public void setShipment(long shipment) {
        this.shipment = shipment;
    }

    public long getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(long departure_date) {
        this.departure_date = departure_date;
    }

    public long getWaybill_estimated_arrival_date() {
        return waybill_estimated_arrival_date;
    }

    public void setWaybill_estimated_arrival_date(long waybill_estimated_arrival_date) {
        this.waybill_estimated_arrival_date = waybill_estimated_arrival_date;
    }

    public long getArrival_date() {
        return arrival_date;
    }

    public void setArrival_date(long arrival_date) {
        this.arrival_date = arrival_date;
    }

    /**
     * Can return null when never set; callers that need a primitive float must check before
     * unboxing.
     */
    public Float getNo_heap_days() {
        return no_heap_days;
    }

    public void setNo_heap_days(Float no_heap_days) {
        this.no_heap_days = no_heap_days;
    }

    public Float getOverdue_fee() {
        return overdue_fee;
    }

    /**
     * Accepts null, which puts the field back into its unset state; toString then prints
     * overdue_fee=null.
     */
    public void setOverdue_fee(Float overdue_fee) {
        this.overdue_fee = overdue_fee;
    }

    /**
     * Produces one line listing all instance fields except serialVersionUID, receivableSum and
     * payableSum, in declaration order with minor shifts. Numbers print bare and strings print
     * inside single quotes.
     */
    @Override
    public String toString() {
        // String concatenation turns a null String into the text null, so an unset waybill_code
        // shows as waybill_code='null', which cannot be told apart from a stored "null" string. A
        // null Float or JSONArray prints null without quotes; an unset double prints 0.0 and an
        // unset long prints 0.
        return "TmsOrderVO{" +
                "waybill_id=" + waybill_id +
                ", member_id=" + member_id +
                ", vehicle_id=" + vehicle_id +
                ", driver_id=" + driver_id +
                ", waybill_code='" + waybill_code + '\'' +
                ", waybill_status=" + waybill_status +
                ", order_status_name='" + order_status_name + '\'' +
                ", driver_name='" + driver_name + '\'' +
                ", driver_vehicle_length=" + driver_vehicle_length +
                ", driver_vehicle_num='" + driver_vehicle_num + '\'' +
                ", driver_vehicle_type='" + driver_vehicle_type + '\'' +
                ", driver_phone_num='" + driver_phone_num + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", goods_weight=" + goods_weight +
                ", goods_volumn=" + goods_volumn +
                ", goods_unit='" + goods_unit + '\'' +
                ", goods_quantity=" + goods_quantity +
                ", shipping_unit='" + shipping_unit + '\'' +
                ", shipping_address='" + shipping_address + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", customer_telephone='" + customer_telephone + '\'' +
                ", customer_phone_num='" + customer_phone_num + '\'' +
                ", customer_company='" + customer_company + '\'' +
                ", transactor='" + transactor + '\'' +
                ", origin='" + origin + '\'' +
                ", origin_pro='" + origin_pro + '\'' +
                ", origin_address='" + origin_address + '\'' +
                ", overdue_dt=" + overdue_dt +
                ", destination='" + destination + '\'' +
                ", destination_pro='" + destination_pro + '\'' +
                ", destination_address='" + destination_address + '\'' +
                ", consignee_name='" + consignee_name + '\'' +
                ", consignee_phone_num='" + consignee_phone_num + '\'' +
                ", consignee_telphone='" + consignee_telphone + '\'' +
                ", consignee_company='" + consignee_company + '\'' +
                ", consignor_name='" + consignor_name + '\'' +
                ", user_name='" + user_name + '\'' +
                ", create_dt=" + create_dt +
                ", ship_dt_plan=" + ship_dt_plan +
                ", arrive_dt_plan=" + arrive_dt_plan +
                ", send_time=" + send_time +
                ", end_time=" + end_time +
                ", amount_collect=" + amount_collect +
                ", other_collect=" + other_collect +
                ", taxrate_collect=" + taxrate_collect +
                ", amount_payment=" + amount_payment +
                ", other_payment=" + other_payment +
                ", taxrate_payment=" + taxrate_payment +
                ", coll_pay_remark='" + coll_pay_remark + '\'' +
                ", limit_hours=" + limit_hours +
                ", remark='" + remark + '\'' +
                ", delivery_reamrk='" + delivery_reamrk + '\'' +
                ", expect_freight=" + expect_freight +
                ", expect_vehicle_type='" + expect_vehicle_type + '\'' +
                ", parent_order_code='" + parent_order_code + '\'' +
                ", parent_order_id=" + parent_order_id +
                ", charge_unit='" + charge_unit + '\'' +
                ", collect_per=" + collect_per +
                ", payment_per=" + payment_per +
                ", consignee_longitude=" + consignee_longitude +
                ", consignee_latitude=" + consignee_latitude +
                ", create_dt_year=" + create_dt_year +
                ", create_dt_month=" + create_dt_month +
                ", create_dt_day=" + create_dt_day +
                ", update_name='" + update_name + '\'' +
                ", update_dt=" + update_dt +
                ", update_name_id=" + update_name_id +
                ", goods_visible_range=" + goods_visible_range +
                ", expect_vehicle_load='" + expect_vehicle_load + '\'' +
                ", expect_vehicle_length='" + expect_vehicle_length + '\'' +
                ", elec_receipt1='" + elec_receipt1 + '\'' +
                ", elec_receipt2='" + elec_receipt2 + '\'' +
                ", elec_receipt3='" + elec_receipt3 + '\'' +
                ", elec_receipt4='" + elec_receipt4 + '\'' +
                ", elec_receipt5='" + elec_receipt5 + '\'' +
                ", vehicle_type='" + vehicle_type + '\'' +
                ", cancle_publish='" + cancle_publish + '\'' +
                ", elec_receipt1_s='" + elec_receipt1_s + '\'' +
                ", elec_receipt2_s='" + elec_receipt2_s + '\'' +
                ", elec_receipt3_s='" + elec_receipt3_s + '\'' +
                ", elec_receipt4_s='" + elec_receipt4_s + '\'' +
                ", elec_receipt5_s='" + elec_receipt5_s + '\'' +
                ", customer_longitude=" + customer_longitude +
                ", customer_latitude=" + customer_latitude +
                ", limit_days=" + limit_days +
                ", type='" + type + '\'' +
                ", user_auth_status=" + user_auth_status +
                ", shipper_id=" + shipper_id +
                ", unload_time=" + unload_time +
                ", driver_vehicle_current_location='" + driver_vehicle_current_location + '\'' +
                ", driver_vehicle_current_location_dt=" + driver_vehicle_current_location_dt +
                ", last_location='" + last_location + '\'' +
                ", last_location_dt=" + last_location_dt +
                ", driver_vehicle_current_latitude=" + driver_vehicle_current_latitude +
                ", driver_vehicle_current_longitude=" + driver_vehicle_current_longitude +
                ", last_latitude=" + last_latitude +
                ", last_longitude=" + last_longitude +
                ", location='" + location + '\'' +
                ", location_dt=" + location_dt +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", invoice_no='" + invoice_no + '\'' +
                ", vehicle_num='" + vehicle_num + '\'' +
                ", goods_unit_all_show='" + goods_unit_all_show + '\'' +
                ", waybill_price=" + waybill_price +
                ", receivable=" + receivable +
                ", payable_price=" + payable_price +
                ", payable=" + payable +
                ", change_vehicle_log_size=" + change_vehicle_log_size +
                ", cancel_log_content='" + cancel_log_content + '\'' +
                ", leave_message_count=" + leave_message_count +
                ", lbs_interval=" + lbs_interval +
                ", lbs_frequency_sets=" + lbs_frequency_sets +
                ", container_num='" + container_num + '\'' +
                ", seal_no='" + seal_no + '\'' +
                ", dispatch_port='" + dispatch_port + '\'' +
                ", ship_name='" + ship_name + '\'' +
                ", voyage_number='" + voyage_number + '\'' +
                ", shipment=" + shipment +
                ", departure_date=" + departure_date +
                ", waybill_estimated_arrival_date=" + waybill_estimated_arrival_date +
                ", arrival_date=" + arrival_date +
                ", no_heap_days=" + no_heap_days +
                ", overdue_fee=" + overdue_fee +
                ", shipping_type=" + shipping_type +
                ", order_ware_type=" + order_ware_type +
                ", bill_num='" + bill_num + '\'' +
                '}';
    }
}
