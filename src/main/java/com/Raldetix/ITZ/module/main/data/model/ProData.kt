/*
 * Product entry returned by getProList, with name, logo, link, rate, amount range, passing rate,
 * tag and description.
 */
package com.Raldetix.ITZ.module.main.data.model

class ProData {
    var id: Int = 0
    var productName: String = ""
    var productLogo: String? = null
    var url: String = ""
    var rate = ""

    var maxAmount = 0
    var minAmount = 0
    var amountType = 0
    var passingRate = 0

    var tag:String? = null
    var des: String? = null

}
