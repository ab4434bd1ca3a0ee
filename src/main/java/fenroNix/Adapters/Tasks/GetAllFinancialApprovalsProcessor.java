/*
 * Handles the stages of the task that loads all financial approvals, keeping the adapter's
 * financial-approval map in step with its approval-request map. Before a default request starts,
 * the approval map is emptied. As each page of parsed approvals arrives, each one is matched by
 * approval request id to a known request, a FinancialApproval is created and linked to that
 * request when missing, and the received data is copied onto it. An approval whose id has no known
 * request gets no new object and is filled only if one already exists under that id.
 */
package fenroNix.Adapters.Tasks;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Approval.AmpFinancialApprovals;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.FinancialApprovals;

import tangible.RefObject;

public class GetAllFinancialApprovalsProcessor
{
    
	
	CommunicatorAdapter adapterCom;
	
	
// #region Ctor

	public GetAllFinancialApprovalsProcessor(CommunicatorAdapter adapterCom)
    {
		this.adapterCom = adapterCom;
    }

// #endregion

// #region Private

    private static final FinancialApprovalDataMode Mode = FinancialApprovalDataMode.AllData;

// #endregion

// #region Public Methods

    public AmpTaskId getTaskId()
    {
        return AmpTaskId.GetAllFinancialApprovals;
    }

// #endregion

    
// #region Protected Methods

    protected void ProcessTaskBeforeStartCore(AmpTaskCancelEventArgs e)
    {
        // Only a default request clears the map; for any other request, incoming approvals are
        // added to those already held.
        if (e.getRequest().IsDefault())
        {
        	adapterCom.getFinancialApprovals().clear();
        }
    }


    

    protected void ProcessTaskProgressCore(AmpTaskProgressEventArgs e)
    {
        try
        {
            // Get type of response
            if (!(e.getRequest().getCurrentResponse() instanceof AmpFinancialApprovals))
            	return;
            
            // The instanceof check above has already passed, so this cast never yields null here.
            AmpFinancialApprovals ampFinancialApprovalInfo = (AmpFinancialApprovals) ((e.getRequest().getCurrentResponse() instanceof AmpFinancialApprovals) ? e.getRequest().getCurrentResponse() : null);

            FinancialApprovals finApprovals =adapterCom.getFinancialApprovals();

            for (AmpFinancialApproval currentApproval : ampFinancialApprovalInfo.values())
            {
                // Both maps are looked up by the approval request id, the key the request and its
                // approval share.
                boolean finApprovalFound = finApprovals.containsKey(currentApproval.getApprovalRequestId());
                FinancialApproval finApproval =finApprovals.get(currentApproval.getApprovalRequestId());
                RefObject<ApprovalRequest> approvalRequest =new RefObject<ApprovalRequest>(null);

                // Verify the Request information exists
                boolean approvalRequestFound =adapterCom.getApprovalRequests().containsKey(currentApproval.getApprovalRequestId());
                ApprovalRequest approval = adapterCom.getApprovalRequests().get(currentApproval.getApprovalRequestId());
               
                approvalRequest.argvalue = approval;
                

                // If Request info exists & approval info does not exist create new approval
                if (!finApprovalFound && approvalRequestFound )
                {
                	
                	// A new approval is linked both ways: built from the request, set as its
                	// Information, and stored under the same id.
                	finApproval = new FinancialApproval(approvalRequest.argvalue);
                    // set information
                    approvalRequest.argvalue.setInformation(finApproval);

                    // add to collection, key is request id ( same for request & approval )
                    finApprovals.put( currentApproval.getApprovalRequestId(), finApproval);
                }
                else if ( approvalRequestFound  )
                {
                    // Reached only when both the approval and the request are known; if the
                    // request has no Information, a fresh approval is attached to it and
                    // finApproval now refers to that object, which is not put into the map.
                    if (approvalRequest.argvalue.getInformation() == null)
                    {
                        // create new approval
                        finApproval = new FinancialApproval(approvalRequest.argvalue);
                        // set information
                        approvalRequest.argvalue.setInformation(finApproval);
                    }
                }

                // set ampinformation
                if (finApproval != null)
                    finApproval.SetAmpInformation(currentApproval);
            }
        }
        catch (RuntimeException ex)
        {
        	// A runtime failure on any approval is printed and not passed on, and the remaining
        	// approvals of this page are skipped.
        	ex.printStackTrace();
        }
    }

    protected void ProcessTaskCompleteCore(AmpTaskEventArgs e)
    {
    }

// #endregion

}
