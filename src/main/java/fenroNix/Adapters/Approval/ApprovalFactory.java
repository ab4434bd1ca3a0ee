package fenroNix.Adapters.Approval;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Utils.NumberHelper;

/**
 * Picks the processor of an approval response by its ApprovalType tag.
 */
public class ApprovalFactory {

    private final CommunicatorAdapter adapter;

    public ApprovalFactory(CommunicatorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A FinancialApprovalProcessor for ApprovalType FinancialApproval (1); null for a null
     * message or any other type.
     */
    public ApprovalProcessor CreateProcessor(Message message) {
        if (message == null || adapter == null) {
            return null;
        }
        ApprovalType type = ApprovalType.forValue(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.ApprovalType), -1));
        if (type == ApprovalType.FinancialApproval) {
            return new FinancialApprovalProcessor(adapter);
        }
        return null;
    }
}
