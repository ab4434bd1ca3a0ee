package fenroNix.Trading.Extensions;

import fenroNix.Trading.Validation.OrderTypeInfo;
import fenroNix.Trading.Validation.OrderValidationInfo;

public final class OrderValidationInfoEx 
{
    /// <summary>
    ///     Determines whether [is modify position] [the specified order validation info].
    /// </summary>
    /// <param name="orderValidationInfo">The order validation information.</param>
    /// <returns>
    ///   <c>true</c> if [is modify position] [the specified order validation info]; otherwise, <c>false</c>.
    /// </returns>
    public static boolean IsModifyPosition(OrderValidationInfo orderValidationInfo) {
    	// A null info is never a position change; both the new and the edit contingent TpSl order
    	// types count as modifying a position.
    	if (orderValidationInfo != null) {
            return (orderValidationInfo.getOrderTypeInfo() == OrderTypeInfo.EditContingentTpSl ||
                    orderValidationInfo.getOrderTypeInfo() == OrderTypeInfo.NewContingentTpSl);
        }
        return false;
    }
}
