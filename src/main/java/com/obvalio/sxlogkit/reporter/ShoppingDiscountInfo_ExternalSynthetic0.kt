/*
 * Declares an empty class with no state, members or behavior.
 */
package com.obvalio.sxlogkit.reporter

class
/* synthetic */
ShoppingDiscountInfo_ExternalSynthetic0 {
}
