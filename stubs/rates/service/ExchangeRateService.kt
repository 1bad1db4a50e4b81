// Stands in for the online exchange-rate service, which cannot be reached here: rates come from a
// fixed table of how much of each currency one yuan buys, so any pair is converted through CNY.
package rates.service

object ExchangeRateService {

    /** Code, name and units of the currency per 1 CNY. */
    class Currency(val code: String, val label: String, val perYuan: Double)

    val currencies = listOf(
        Currency("CNY", "人民币", 1.0),
        Currency("USD", "美元", 0.14),
        Currency("EUR", "欧元", 0.125),
        Currency("JPY", "日元", 21.0),
        Currency("HKD", "港币", 1.09),
        Currency("GBP", "英镑", 0.11),
        Currency("KRW", "韩元", 190.0)
    )

    /** Units of [to] that one unit of [from] buys. */
    fun rate(from: String, to: String): Double {
        val source = currencies.first { it.code == from }
        val target = currencies.first { it.code == to }
        return target.perYuan / source.perYuan
    }

    fun convert(amount: Double, from: String, to: String): Double = amount * rate(from, to)
}
