/*
 * Maps each trade record type to a numeric type, an English label and a display title.
 */
package com.selnevo.customer.constant

enum class TradeTypes(var type:Int,var label:String,var title:String){
    PAY(1,"PAY","支出"),
    INCOME(2,"INCOME","收入"),
    CASH(3,"CASH","提现"),
    REFUND(4,"REFUND","退款"),
    DEDUCT(5,"DEDUCT","扣款"),
    SUBSIDY(6,"SUBSIDY","补贴"),
    HEDGING(7,"HEDGING","对冲"),
    RECHARGE(8,"RECHARGE","充值"),
    /**
     * Shares the label RECHARGE with the entry above, so only type 9 and the title tell the two
     * apart.
     */
    RECHARGE_GIVE(9,"RECHARGE","充值赠送")
}
