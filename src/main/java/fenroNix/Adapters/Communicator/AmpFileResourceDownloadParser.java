package fenroNix.Adapters.Communicator;

import fenroNix.Adapters.Approval.IAmpResponseParser;
import fenroNix.Adapters.Tasks.AmpMessageResponse;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Resource.AmpFileResourceDataMode;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Utilities.CompressionWithLevel;

import tangible.DotNetToJavaStringHelper;

/**
 * Parses a file resource download. It stores the decompressed file data on the FileResource held
 * as the request state, then returns the resources parsed from the response text.
 */
public class AmpFileResourceDownloadParser implements IAmpResponseParser
{
    
// #region Ctor

    public AmpFileResourceDownloadParser(AmpServerRequest request)
    {
        // A null request is not rejected; the field is simply left unset.
        if (request == null)
            return;

        this.request = request;
    }

// #endregion

// #region Public Methods

    /// <summary>
    /// Parses the current response.
    /// </summary>
    /// <param name="response">The response.</param>
    /// <returns>Parsed Response</returns>
    @Override
    public final Object ParseCurrentResponse(AmpMessageResponse response)
    {
        // Only requests whose state is a FileResource are handled. Any other state returns null
        // and stores no data.
        FileResource resourceInfo = (FileResource) (request.getState() instanceof FileResource ? request.getState() : null);
        if (resourceInfo == null)
            return null;

        // The file data is stored on the state object first. The return value is parsed separately
        // from the DSResData text in AllData mode.
        CreateResourceFile(resourceInfo, response.getMessage());

        return AmpDataExtensions.GetAmpFileResources(response.getResponse(), Mode);
    }

// #endregion

// #region Private

    private AmpServerRequest request;

    private static final AmpFileResourceDataMode Mode = AmpFileResourceDataMode.AllData;

    // #region Private Methods

    private void CreateResourceFile(FileResource fileResourceInfo, Message message)
    {
    	String compressionData = message.getItem(MessageTagKey.CompressedData) instanceof String ? (String)message.getItem(MessageTagKey.CompressedData) : null;
    	 // Check the response
        if (DotNetToJavaStringHelper.isNullOrEmpty(compressionData))
            return;

        // Restore the MSGStart and MSGEnd in the compression data
        if (compressionData.contains("<##MSGSTART##>"))
        	compressionData = compressionData.replace("<##MSGSTART##>", MessageDelimiterType.MessageStartString);

        // The start and end placeholders are restored independently, so either one may appear
        // without the other.
        if (compressionData.contains("<##MSGEND##>"))
        	compressionData = compressionData.replace("<##MSGEND##>", MessageDelimiterType.MessageEndString);
        
        // Extract the data
        byte[] decompressedData = null;

        // A decompression failure is printed and reported to the caller as an exception, so the
        // parsed list is not returned as if the download succeeded.
        try
        {
            // Decompress the data and store it on the resource
            fileResourceInfo.setData((compressionData != null) ? CompressionWithLevel.DecompressImage(compressionData) : decompressedData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException("Failed to decompress file resource data", ex);
        }
    }

// #endregion

// #endregion

}
