/*
 * Status part shared by the reply beans below, which inherit rescode and resmsg along with the
 * success test.
 */
package com.ixnetra.xkxsns.bean;

/**
 * 接口返回数据的基类，rescode 为 "0" 时表示请求成功，resmsg 为服务器返回的提示信息
 */
public class BaseBean {

    public String rescode;
    public String resmsg;

    /**
     * 服务器是否返回成功（rescode 为 "0"）
     */
    public boolean checkData() {
        // The literal is the receiver, so a null rescode gives false instead of throwing.
        return "0".equals(rescode);
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "rescode='" + rescode + '\'' +
                ", resmsg='" + resmsg + '\'' +
                '}';
    }
}
