/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): the order that
 * the game hands to recharge. Its fields are public so a test can read what the app sent.
 */
package com.torleren.usrcck.model;

public class OrderInfo {
    public String cpOrderID, goodsID, goodsName, goodsDesc, extrasParams;
    public double amount;
    public int count;

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setCount(int count) { this.count = count; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
