/*
 * Holds one transport order as a flat, serializable value object: identifiers, status, goods,
 * shipper and consignee contacts, planned and actual times, charges, receipt references and two
 * groups of vehicle positions. Callers either build it empty and fill it through the setters, or
 * pass most values at once through the long positional constructor. Nothing is computed, derived
 * or checked inside the class, so each getter returns exactly what the last setter or constructor
 * stored. Several fields are never assigned by the full constructor and are left out of toString,
 * so they carry data only when a setter fills them.
 */
package com.valtevia.wuliuseller.model;

import java.io.Serializable;

/**
 * Implements Serializable with no custom readObject or writeObject, so default Java serialization
 * writes every non-static field, and no field here is transient. There is no equals or hashCode
 * override, so two instances holding identical values compare unequal and are keyed by identity in
 * sets and maps.
 */
public class TmsOrderVO implements Serializable {
	/**
	 * Fixed at 1L so streams stay readable after fields are added or removed. On reading, a field
	 * missing from the stream keeps its Java default (null, 0 or 0.0) and a field in the stream
	 * that the class no longer declares is skipped. Changing this constant makes previously
	 * written instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 货物单位(全)
	 */
	private String goods_unit_all_show;
	
	/**
	 * The full constructor never assigns this and toString leaves it out, so it returns null
	 * unless setGoods_unit_all_show ran. It is a separate field from goods_unit, which the
	 * constructor does fill, and nothing copies one into the other.
	 */
	public String getGoods_unit_all_show() {
		return goods_unit_all_show;
	}
	/**
	 * Stores the reference as given, with no trimming and no null check, so passing null clears
	 * the value.
	 */
	public void setGoods_unit_all_show(String goods_unit_all_show) {
		this.goods_unit_all_show = goods_unit_all_show;
	}
	/**
	 * 车牌号
	 */
	private String vehicle_num;
	
	/**
	 * Kept apart from driver_vehicle_num. The constructor copies its vehicle_num argument here and
	 * its driver_vehicle_num argument there, so the two can differ. toString prints
	 * driver_vehicle_num but never this field.
	 */
	public String getVehicle_num() {
		return vehicle_num;
	}
	public void setVehicle_num(String vehicle_num) {
		this.vehicle_num = vehicle_num;
	}
	
	
	/**
	 * 当前车辆所在位置纬度
	 */
	private double driver_vehicle_current_latitude;
	
	/**
	 * Returns 0.0 until the setter runs, because the constructor never assigns it. A primitive
	 * double has no null, so 0.0 is also what a caller sees for a position that was never
	 * reported. Check the paired driver_vehicle_current_location_dt, which is 0 when unset, before
	 * using the coordinates.
	 */
	public double getDriver_vehicle_current_latitude() {
		return driver_vehicle_current_latitude;
	}
	/**
	 * Set this together with the longitude, location text and time of the same group. The class
	 * does not tie them together, so updating one alone leaves a mixed position, for example a new
	 * latitude next to the previous longitude.
	 */
	public void setDriver_vehicle_current_latitude(
			double driver_vehicle_current_latitude) {
		this.driver_vehicle_current_latitude = driver_vehicle_current_latitude;
	}
	/**
	 * 当前车辆所在位置经度
	 */
	private double driver_vehicle_current_longitude;
	
	/**
	 * Pairs with the latitude getter above. Like every coordinate in this class it is a bare
	 * double with no range check, so a value such as 200.0 is stored and returned unchanged.
	 */
	public double getDriver_vehicle_current_longitude() {
		return driver_vehicle_current_longitude;
	}
	public void setDriver_vehicle_current_longitude(
			double driver_vehicle_current_longitude) {
		this.driver_vehicle_current_longitude = driver_vehicle_current_longitude;
	}
	
	/**
	 * 最后的定位纬度
	 */
	private double last_latitude;
	/**
	 * 最后的定位经度
	 */
	private double last_longitude;
	
	/**
	 * 最后的定位位置
	 */
	private String last_location;
	
	/**
	 * Belongs to a second position group (last_latitude, last_longitude, last_location,
	 * last_location_dt) that is independent of the driver_vehicle_current_* group. No code here
	 * copies one group into the other, and neither group is set by the full constructor or printed
	 * by toString.
	 */
	public double getLast_latitude() {
		return last_latitude;
	}
	public void setLast_latitude(double last_latitude) {
		this.last_latitude = last_latitude;
	}
	/**
	 * Stored as given; as with the other coordinate pairs, 0.0 stands both for "not set" and for a
	 * real zero meridian.
	 */
	public double getLast_longitude() {
		return last_longitude;
	}
	public void setLast_longitude(double last_longitude) {
		this.last_longitude = last_longitude;
	}
	/**
	 * Free text kept next to the numeric coordinates. Nothing checks that the text describes the
	 * same place as last_latitude and last_longitude.
	 */
	public String getLast_location() {
		return last_location;
	}
	public void setLast_location(String last_location) {
		this.last_location = last_location;
	}
	
	/**
	 * 最后的定位时间
	 */
	private long last_location_dt;
	/**
	 * A long timestamp whose unit and epoch are chosen by whoever sets it. Its default of 0 is
	 * what an instance returns when no location was ever recorded.
	 */
	public long getLast_location_dt() {
		return last_location_dt;
	}
	public void setLast_location_dt(long last_location_dt) {
		this.last_location_dt = last_location_dt;
	}
	
	/**
	 * 当前车辆所在位置
	 */
	private String driver_vehicle_current_location;
	
	/**
	 * Text position of the current-vehicle group. It is null on a freshly built instance whichever
	 * constructor was used.
	 */
	public String getDriver_vehicle_current_location() {
		return driver_vehicle_current_location;
	}
	public void setDriver_vehicle_current_location(
			String driver_vehicle_current_location) {
		this.driver_vehicle_current_location = driver_vehicle_current_location;
	}
	
	/**
	 * 当前车辆定位时间
	 */
	private long driver_vehicle_current_location_dt;
	/**
	 * Defaults to 0. That lets a caller tell a never-located vehicle from a reported one, as long
	 * as every writer stores a nonzero time.
	 */
	public long getDriver_vehicle_current_location_dt() {
		return driver_vehicle_current_location_dt;
	}
	public void setDriver_vehicle_current_location_dt(
			long driver_vehicle_current_location_dt) {
		this.driver_vehicle_current_location_dt = driver_vehicle_current_location_dt;
	}
	
	/**
	 * 卸车时间
	 */
	private long unload_time;
	/**
	 * Filled only by setUnload_time. The full constructor and toString both leave it out, while
	 * the neighbouring send_time and end_time are constructor arguments and are printed.
	 */
	public long getUnload_time() {
		return unload_time;
	}
	public void setUnload_time(long unload_time) {
		this.unload_time = unload_time;
	}

    /**
     * Leaves every String null, every int and long 0 and every double 0.0. Use it when filling the
     * object through setters; frameworks that create an instance reflectively and then call
     * setters need a constructor like this.
     */
    public TmsOrderVO(){}

    /**
     * Assigns purely by position, and many neighbouring parameters share a type, so swapped
     * arguments still compile. consignee_latitude precedes consignee_longitude, customer_latitude
     * precedes customer_longitude, and the String expect_* parameters run length, load, type. It
     * never assigns goods_unit_all_show, the driver_vehicle_current_* and last_* groups,
     * unload_time, destination_pro, origin_pro or shipper_id, so set those afterwards.
     */
    public TmsOrderVO(double amount_collect,String vehicle_type, String vehicle_num, double amount_payment, long arrive_dt_plan, 
    				  String cancle_publish, String charge_unit, String coll_pay_remark, double collect_per, 
    				  String consignee_company, double consignee_latitude, double consignee_longitude, 
    				  String consignee_name, String consignee_phone_num, String consignee_telphone, 
    				  long create_dt, int create_dt_day, int create_dt_month, int create_dt_year, 
    				  String customer_company, double customer_latitude, double customer_longitude, 
    				  String customer_name, String customer_phone_num, String customer_telephone, 
    				  String delivery_reamrk, String destination, String destination_address, int driver_id, 
    				  String driver_name, String driver_phone_num, double driver_vehicle_length, 
    				  String driver_vehicle_num, String driver_vehicle_type, String elec_receipt1, String elec_receipt1_s, 
    				  String elec_receipt2, String elec_receipt2_s, String elec_receipt3, String elec_receipt3_s, 
    				  String elec_receipt4, String elec_receipt4_s, String elec_receipt5, String elec_receipt5_s, long end_time, 
    				  double expect_freight, String expect_vehicle_length, String expect_vehicle_load, String expect_vehicle_type, 
    				  String goods_name, int goods_quantity, String goods_type, String goods_unit, int goods_visible_range, double goods_volumn,
    				  double goods_weight, int limit_days, int limit_hours, int member_id, String waybill_code, int waybill_id, 
    				  int waybill_status, String order_status_name, String origin, String origin_address, double other_collect,
    				  double other_payment, long overdue_dt, String parent_order_code, int parent_order_id, double payment_per, 
    				  String remark, long send_time, long ship_dt_plan, String shipping_address, String shipping_unit, 
    				  double taxrate_collect, double taxrate_payment, String transactor, String type, long update_dt, 
    				  String update_name, int update_name_id, String user_name, int vehicle_id, int user_auth_status) {

        // The assignments follow the parameter list, not the declaration order. To add a field,
        // add the parameter and its assignment together, because a parameter with no assignment
        // leaves the field at its default.
        this.amount_collect=amount_collect;
        this.vehicle_type=vehicle_type;
        // vehicle_num is filled here from its own parameter, separately from driver_vehicle_num
        // further down. Passing the same plate twice is the caller's job.
        this.vehicle_num=vehicle_num;
        this.amount_payment=amount_payment;
        this.arrive_dt_plan=arrive_dt_plan;
        this.cancle_publish=cancle_publish;
        this.charge_unit=charge_unit;
        this.coll_pay_remark=coll_pay_remark;                                        // 收付款备注(W)
        this.collect_per=collect_per;
        this.consignee_company=consignee_company;
        // Latitude is stored first and longitude on the next line, both from adjacent doubles. A
        // caller passing (longitude, latitude) gets the values swapped without any error.
        this.consignee_latitude=consignee_latitude;
        this.consignee_longitude=consignee_longitude;                      // 收货位置经度(W)
        this.consignee_name=consignee_name;
        this.consignee_phone_num=consignee_phone_num;                                                  // 收货人手机号 联系方式
        this.consignee_telphone=consignee_telphone;
        // create_dt and the year, month and day fields below are taken independently. None is
        // derived from the others, so a create_dt_month of 13 is stored unchanged and can
        // contradict create_dt.
        this.create_dt=create_dt;
        this.create_dt_day=create_dt_day;                                            // 创建订单日期(天)
        this.create_dt_month=create_dt_month;                                        // 创建订单日期(月)
        this.create_dt_year=create_dt_year;
        this.customer_company=customer_company;
        // Same latitude-then-longitude order as the consignee pair. The next line takes the
        // longitude.
        this.customer_latitude=customer_latitude;                          // 发货人/委托单位位置(W)
        this.customer_longitude=customer_longitude;
        this.customer_name=customer_name;                          // 发货人/委托单位(W)
        this.customer_phone_num=customer_phone_num;                                               // 发货人/委托单位手机号 联系方式
        this.customer_telephone=customer_telephone;                                               // 发货人/委托单位固定电话
        this.delivery_reamrk=delivery_reamrk;
        this.destination=destination;
        this.destination_address=destination_address;                      // 收货位置(W) 目的地
        // An int identifier. 0 from a caller cannot be told apart from "no driver", since int has
        // no null.
        this.driver_id=driver_id;
        this.driver_name=driver_name;                                // 车主名称 Param3
        this.driver_phone_num=driver_phone_num;                                               // 车主手机号（Param2）联系方式
        this.driver_vehicle_length=driver_vehicle_length;                              // 车长（Param10）
        this.driver_vehicle_num=driver_vehicle_num;                                   // 车辆牌照号（Param8）
        this.driver_vehicle_type=driver_vehicle_type;

        this.elec_receipt1=elec_receipt1;                                                   // 电子回单1
        // Each of the five receipt slots arrives as a plain and an _s String in consecutive
        // positions. If one pair is given out of order, the two strings land in each other's
        // fields.
        this.elec_receipt1_s=elec_receipt1_s;
        this.elec_receipt2=elec_receipt2;
        this.elec_receipt2_s=elec_receipt2_s;
        this.elec_receipt3=elec_receipt3;
        this.elec_receipt3_s=elec_receipt3_s;
        this.elec_receipt4=elec_receipt4;
        this.elec_receipt4_s=elec_receipt4_s;
        this.elec_receipt5=elec_receipt5;                                                   // 电子回单5
        this.elec_receipt5_s=elec_receipt5_s;
        this.end_time=end_time;                                                  // 完成时间(W/App)

        // The expected freight is a double, but the three expected vehicle values that follow are
        // Strings, so numeric comparisons against them need parsing by the caller.
        this.expect_freight=expect_freight;                     // 期望运费(W) 运费
        this.expect_vehicle_length = expect_vehicle_length;
        this.expect_vehicle_load = expect_vehicle_load;
        this.expect_vehicle_type = expect_vehicle_type;

        this.goods_name=goods_name;
        this.goods_quantity=goods_quantity;                                               // 货物数量(W) Param4
        this.goods_type=goods_type;
        this.goods_unit=goods_unit;
        this.goods_visible_range=goods_visible_range;
        // Volume and weight are stored as doubles exactly as passed. Nothing relates them to
        // goods_quantity or goods_unit.
        this.goods_volumn=goods_volumn;
        this.goods_weight=goods_weight;
        // Days and hours are kept in two ints with no normalisation, so limit_hours 30 stays 30
        // and is not carried into limit_days.
        this.limit_days=limit_days;
        this.limit_hours=limit_hours;
        this.member_id=member_id;
        this.waybill_code=waybill_code;
        this.waybill_id=waybill_id;
        // waybill_status and order_status_name come in as separate arguments and are never
        // reconciled, so the numeric code and the display name can disagree.
        this.waybill_status=waybill_status;
        this.order_status_name=order_status_name;                                 // 订单状态名
        this.origin=origin;
        this.origin_address=origin_address;
        this.other_collect=other_collect;
        this.other_payment=other_payment;
        this.overdue_dt=overdue_dt;                                                   // 失效时间(W)
        // The parent order is given by both code and id. The constructor does not check that they
        // refer to the same order.
        this.parent_order_code=parent_order_code;
        this.parent_order_id=parent_order_id;
        // collect_per and payment_per are stored alongside the totals, but no total is recomputed
        // from them here.
        this.payment_per=payment_per;
        this.remark=remark;
        this.send_time=send_time;                                                 // 装车完成时间(W)
        this.ship_dt_plan=ship_dt_plan;
        this.shipping_address=shipping_address;                            // 装车位置(W) 出发地
        this.shipping_unit=shipping_unit;                                                 // 装车单位(W)
        this.taxrate_collect=taxrate_collect;                                             // 是否含税（收款）
        this.taxrate_payment=taxrate_payment;                                                 // 是否含税（付款）(W)
        this.transactor=transactor;
        // type is an unchecked String. Any value, including null, is kept.
        this.type=type;
        // update_dt, update_name and update_name_id are recorded exactly as passed. The
        // constructor does not stamp the current time or user.
        this.update_dt=update_dt;
        this.update_name=update_name;
        this.update_name_id=update_name_id;
        this.user_name=user_name;                          // 发布时昵称
        this.vehicle_id=vehicle_id;
        // user_auth_status is set here, but toString does not print it.
        this.user_auth_status=user_auth_status;
    }
    
    /**
     * 运单id
     */
    private int waybill_id;
    /**
     * 发货人Id
     */
    private int member_id;
    /**
     * 接单车辆Id
     */
    private int vehicle_id;
    /**
     * 接单人Id
     */
    private int driver_id;
    /**
     * 订单号
     */
    private String waybill_code;
    /**
     * 运单状态
     */
    private int waybill_status;
    /**
     * 订单状态名
     */
    private String order_status_name;
    /**
     * 接单人姓名
     */
    private String driver_name;
    /**
     * 手机号
     */
    private String driver_phone_num;
    /**
     *货物名称	
     */
    private String goods_name;
    /**
     * 货物类型	
     */
    private String goods_type;
    /**
     * 货物重量
     */
    private double goods_weight;
    /**
     * 货物体积
     */
    private double goods_volumn;
    /**
     * 货物单位(标准单位)
     */
    private String goods_unit;
    /**
     * 货物数量
     */
    private int goods_quantity;
    /**
     * 装车单位(W)	
     */
    private String shipping_unit;
    /**
     * 装车位置(W)
     */
    private String shipping_address;
    /**
     * 	发货人/委托单位(W)
     */
    private String customer_name;
    /**
     * 发货人/委托单位固定电话 联系方式	
     */
    private String customer_telephone;
    /**
     * 发货人/委托单位手机号 联系方式	
     */
    private String customer_phone_num;
    /**
     * 发货联系单位
     */
    private String customer_company;
    /**
     * 业务员
     */
    private String transactor;
    /**
     * 装车地-省
     */
    private String origin;
    /**
     * 装车地-市
     */
    private String origin_address;
    /**
     * 	失效时间(W)	
     */
    private long overdue_dt;
    /**
     * 收货位置(W)	
     */
    private String destination;
    /**
     *目的地	
     */
    private String destination_address;
    /**
     * 收货人名称(W) 联系方式	
     */
    private String consignee_name;
    /**
     * 收货人手机号 联系方式	
     */
    private String consignee_phone_num;
    /**
     * 收货人固定电话 联系方式	
     */
    private String consignee_telphone;
    /**
     * 收货联系单位	
     */
    private String consignee_company;
    /**
     * 创建者名称
     */
    private String user_name;
    
    /**
     * 创建订单日期
     */
    private long create_dt;
    
    /**
     * 装车完成时间(期望装车时间)
     */
    private long ship_dt_plan;
    /**
     *  卸车完成时间(期望卸车时间)
     */
    private long arrive_dt_plan;
    /**
     * 装车完成时间(W)	
     */
    private long send_time;
    /**
     *完成时间(W/App)
     */
    private long end_time;
    
    /**
     * 应收其他费用(W)
     */
    private double other_collect;
    /**
     * 应收总金额
     */
    private double amount_collect;
    /**
     * 是否含税（收款）	
     */
    private double taxrate_collect;
    
    /**
     * 车长	
     */
    private double driver_vehicle_length;
    /**
     * 车牌号
     */
    private String driver_vehicle_num;
    /**
     * 车型
     */
    private String driver_vehicle_type;
    
    // 付款相关
    
    /**
     *应付总金额	
     */
    private double amount_payment;
    /**
     *应付其他费用(W)	
     * 
     */
    private double other_payment;
    /**
     * 是否含税（付款）(W)	
     */
    private double taxrate_payment;
    /**
     * 	收付款备注(W)
     */
    private String coll_pay_remark;
    
    //备注（标签）
    /**
     * 超时时间(W)	
     */
    private int limit_hours;
    /**
     * 备注	
     */
    private String remark;
    /**
     * 配送备注(W)	
     */
    private String delivery_reamrk;
    /**
     * 	期望运费(W)
     */
    private double expect_freight;
    /**
     * 期望车型(W)
     */
    private String expect_vehicle_type;
    /**
     *父订单号(W)
     */
    private String parent_order_code;
    /**
     * 父订单Id(W)
     */
    private int parent_order_id;
    /**
     * 计费单位(W)
     */
    private String charge_unit;
    /**
     * 应收单价(W)
     */
    private double collect_per;
    /**
     * 应付单价(W)
     */
    private double payment_per;
    /**
     * 收货位置经度(W)	
     */
    private double consignee_longitude;
    /**
     * 收货位置纬度(W)	
     */
    private double consignee_latitude;
    /**
     *创建订单日期(年)	
     */
    private int create_dt_year;
    /**
     * 创建订单日期(月)	
     */
    private int create_dt_month;
    /**
     * 创建订单日期(天)	
     */
    private int create_dt_day;
    /**
     * 最后修改人	
     */
    private String update_name;
    /**
     *最后修改时间	
     */
    private long update_dt;
    /**
     * 最后修改人id
     */
    private int update_name_id;
    /**
     * 货源可见范围(W)
     */
    private int goods_visible_range;
    /**
     *期望载重(W)	
     */
    private String expect_vehicle_load;
    /**
     * 期望车长(W)	
     */
    private String expect_vehicle_length;
    /**
     * 电子回单1	
     */
    private String elec_receipt1;
    /**
     * 电子回单2	
     */
    private String elec_receipt2;
    /**
     * 电子回单3	
     */
    private String elec_receipt3;
    /**
     * 电子回单4	
     */
    private String elec_receipt4;
    /**
     * 物流接单的电子回单1(W)
     */
    private String elec_receipt5;
    /**
     * 车型	
     */
    private String vehicle_type;
    /**
     * 取消发布(W)	
     */
    private String cancle_publish;
    /**
     * 电子回单1
     */
    private String elec_receipt1_s;
    /**
     * 电子回单2
     */
    private String elec_receipt2_s;
    /**
     * 电子回单3
     */
    private String elec_receipt3_s;
    /**
     * 电子回单4
     */
    private String elec_receipt4_s;
    /**
     * 电子回单5
     */
    private String elec_receipt5_s;
    
    /**
     * 发货人/委托单位位置(W)	东经
     */
    private double customer_longitude;
    /**
     * 发货人/委托单位位置(W)	北纬
     */
    private double customer_latitude;
    /**
     * 超时天	
     */
    private int limit_days;
    /**
     * 类型	
     */
    private String type;
    /**
     * 身份认证
     */
    private int user_auth_status;
    
    /**
	 * 目的地-省
	 */
    private String destination_pro;
    
    /**
     * 装车地-省
     */
    private String origin_pro;
    
    /**
     * 发货方Id
     */
    private int shipper_id;
    
    /**
     * Filled only through setDestination_pro. The full constructor takes destination and
     * destination_address but has no argument for this field, and toString omits it.
     */
    public String getDestination_pro() {
		return destination_pro;
	}
	public void setDestination_pro(String destination_pro) {
		this.destination_pro = destination_pro;
	}
	/**
	 * Like destination_pro, this is set only through its setter and omitted from toString. The
	 * constructor fills origin and origin_address but not this one.
	 */
	public String getOrigin_pro() {
		return origin_pro;
	}
	public void setOrigin_pro(String origin_pro) {
		this.origin_pro = origin_pro;
	}
	/**
	 * Distinct from member_id, which the constructor does fill. shipper_id stays 0 unless
	 * setShipper_id is called, and toString leaves it out.
	 */
	public int getShipper_id() {
		return shipper_id;
	}
	public void setShipper_id(int shipper_id) {
		this.shipper_id = shipper_id;
	}
	/**
	 * Returns 0 for an instance whose id was never set, so an id of 0 cannot serve as a real key
	 * without ambiguity.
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
	/**
	 * waybill_code is a String and may be null, while waybill_id is an int that is never null.
	 * Code that picks one of them must handle these different empty states.
	 */
	public String getWaybill_code() {
		return waybill_code;
	}
	public void setWaybill_code(String waybill_code) {
		this.waybill_code = waybill_code;
	}
	/**
	 * A plain int with no bounds check. Its text counterpart, order_status_name, is written
	 * through its own setter and is not updated when this changes.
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
	/**
	 * Weight and volume (next getter) are independent doubles. Setting one leaves the other
	 * unchanged.
	 */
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
	/**
	 * Takes and returns an int, so a fractional quantity such as 2.5 cannot be held here. It is
	 * unrelated to goods_weight and goods_volumn.
	 */
	public int getGoods_quantity() {
		return goods_quantity;
	}
	public void setGoods_quantity(int goods_quantity) {
		this.goods_quantity = goods_quantity;
	}
	public String getShipping_unit() {
		return shipping_unit;
	}
	public void setShipping_unit(String shipping_unit) {
		this.shipping_unit = shipping_unit;
	}
	/**
	 * The shipping address is free text. It is kept separately from origin, origin_address and
	 * origin_pro, which nothing fills from it.
	 */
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
	/**
	 * A long timestamp with no ordering check against create_dt or ship_dt_plan, so an overdue
	 * time earlier than creation is stored as given.
	 */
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
	/**
	 * Kept apart from create_dt_year, create_dt_month and create_dt_day. Setting this does not
	 * update them, and setting them does not update this.
	 */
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
	/**
	 * The planned arrival is not checked against ship_dt_plan, so a value below the planned ship
	 * time is accepted.
	 */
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
	/**
	 * Stored as given. The class does not recompute it from collect_per, other_collect or
	 * goods_quantity, so changing a unit price through setCollect_per leaves this total unchanged.
	 */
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
	 * Static, so it is called on the class. JavaBeans introspection skips static methods, so it
	 * adds no bean property for the serial version.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * Passed through unchanged as a double. No amount in this class is adjusted by it.
	 */
	public double getTaxrate_collect() {
		return taxrate_collect;
	}
	
	public void setTaxrate_collect(double taxrate_collect) {
		this.taxrate_collect = taxrate_collect;
	}
	/**
	 * Like amount_collect, this total is not recomputed when payment_per or other_payment change.
	 */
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
	/**
	 * Hours and days (limit_days) are two separate ints. A reader wanting a single duration must
	 * combine them, for example 1 day and 6 hours as 30 hours.
	 */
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
	/**
	 * The accessor names keep the field's spelling, so any property name derived from them, such
	 * as delivery_reamrk, must be matched exactly by mappings and callers.
	 */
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
	/**
	 * Returns 0 when no parent was set. parent_order_code is null in the same situation, so the
	 * two empty states differ.
	 */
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
	/**
	 * The year, month and day parts are plain ints with no calendar validation. A day of 31 paired
	 * with a month of 2 is stored as given.
	 */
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
	/**
	 * An int stored as given, with no range check on which values are allowed.
	 */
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
	 * Receipts 1 to 5 each have a plain and an _s field with separate accessors. Setting
	 * setElec_receipt1 does not touch getElec_receipt1_s, so keep the pair consistent yourself.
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
	/**
	 * vehicle_type is a third vehicle-type field, alongside driver_vehicle_type and
	 * expect_vehicle_type. Each has its own constructor argument and setter.
	 */
	public String getVehicle_type() {
		return vehicle_type;
	}
	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	/**
	 * A String rather than a boolean, so any text, empty string or null may be stored.
	 */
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
	/**
	 * The customer coordinate pair follows the same rules as the consignee pair: bare doubles, 0.0
	 * when unset, no range check.
	 */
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
	/**
	 * A double here, while expect_vehicle_length is a String, so comparing the requested and
	 * actual lengths needs the caller to parse the String.
	 */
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Set by both constructors' paths only when passed or set explicitly. toString does not print
	 * it, so it is invisible in logs built from toString.
	 */
	public int getUser_auth_status() {
		return user_auth_status;
	}
	public void setUser_auth_status(int user_auth_status) {
		this.user_auth_status = user_auth_status;
	}
	@Override
	public String toString() {
		// Built by plain concatenation. Null Strings print as 'null' inside the quotes and quotes
		// inside values are not escaped, so the text is for reading rather than parsing. Doubles
		// use Double.toString, so 12000000.0 prints as 1.2E7. It leaves out goods_unit_all_show,
		// vehicle_num, both position groups, unload_time, user_auth_status, destination_pro,
		// origin_pro and shipper_id.
		return "TmsOrderVO{" +
				"amount_collect=" + amount_collect +
				", waybill_id=" + waybill_id +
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
				", origin_address='" + origin_address + '\'' +
				", overdue_dt=" + overdue_dt +
				", destination='" + destination + '\'' +
				", destination_address='" + destination_address + '\'' +
				", consignee_name='" + consignee_name + '\'' +
				", consignee_phone_num='" + consignee_phone_num + '\'' +
				", consignee_telphone='" + consignee_telphone + '\'' +
				", consignee_company='" + consignee_company + '\'' +
				", user_name='" + user_name + '\'' +
				", create_dt=" + create_dt +
				", ship_dt_plan=" + ship_dt_plan +
				", arrive_dt_plan=" + arrive_dt_plan +
				", send_time=" + send_time +
				", end_time=" + end_time +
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
				'}';
	}
}
