/*
 * Converts the game's role reports and payment parameters into the role and order beans used for
 * attribution. Both methods also fill in the user ID from the current token held by the MNWSDK
 * singleton. They are stateless static mappers that build a fresh bean on every call, and numeric
 * fields are turned into strings with String.valueOf along the way.
 */
package com.zentelio.open.attribution;

import com.miniw.sdk.bean.OrderInfoBean;
import com.miniw.sdk.bean.RoleInfoBean;
import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.UserExtraData;

public class DataAdapterHelper {
    /**
     * These are the order-type values meant for the orderType argument of adapterPaymentData,
     * which copies that value onto the bean unchanged.
     */
    public static final String ORDER_TYPE_NORMAL="1";
    public static final String ORDER_TYPE_CHEAT="2";

    /**
     * 将外部角色上报数据 适配为 归因安全角色上报数据
     */
    public static RoleInfoBean adapterRoleData(UserExtraData data){
        RoleInfoBean roleInfoBean = new RoleInfoBean();
        // 外部数据类型映射为归因角色类型
        switch (data.getDataType()) {
            case 2:
                roleInfoBean.setType(2);
                break;
            case 3:
                roleInfoBean.setType(1);
                break;
            case 4:
                roleInfoBean.setType(3);
                break;
        }
        roleInfoBean.setId(data.getRoleID());
        roleInfoBean.setLevel(data.getRoleLevel());
        roleInfoBean.setNickname(data.getRoleName());
        roleInfoBean.setSid(String.valueOf(data.getServerID()));
        // getUToken always gives a token; before a login its user id is null.
        roleInfoBean.setUserId(MNWSDK.getInstance().getUToken().getUserId());
        roleInfoBean.setRoleCreateTime(String.valueOf(data.getRoleCreateTime()));
        roleInfoBean.setRoleLevelUpTime(String.valueOf(data.getRoleLevelUpTime()));
        roleInfoBean.setServerName(data.getServerName());
        return roleInfoBean;

    }

    /**
     * 将外部订单对象 适配为 归因安全订单对象
     */
    public static OrderInfoBean adapterPaymentData(MNWPayParams payParams,String orderType){
        OrderInfoBean bean= new OrderInfoBean();
        bean.setOrderID(payParams.getOrderID());
        bean.setProductDesc(payParams.getProductDesc());
        bean.setCpOrderMoney(String.valueOf(payParams.getPrice()));
        bean.setOther(payParams.getExtension());
        bean.setProductName(payParams.getProductName());
        bean.setProductId(payParams.getProductId());
        bean.setUserid(MNWSDK.getInstance().getUToken().getUserId());
        bean.setRoleId(payParams.getRoleId());
        bean.setRoleLevel(String.valueOf(payParams.getRoleLevel()));
        bean.setRoleName(payParams.getRoleName());
        bean.setRoleServiceId(payParams.getServerId());
        bean.setRoleServiceName(payParams.getServerName());
        bean.setOrderType(orderType);
        return bean;
    }
}
