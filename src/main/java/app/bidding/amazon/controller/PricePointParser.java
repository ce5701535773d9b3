package app.bidding.amazon.controller;

/**
 * Reads the price of an Amazon bid from its price point, a CPM in dollars such as "1.5".
 */
class PricePointParser {

    static double parse(String pricePoint) {
        return Double.parseDouble(pricePoint);
    }
}
