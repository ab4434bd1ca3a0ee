/*
 * Wraps an AmpFileResource and exposes its name, server name, product, organization, type id and
 * search fields through getters and setters that read and write the wrapped object directly, so
 * this class and any holder of getAmpFileResource see the same values. The local file path, byte
 * content and type object are kept only here and are never written into the wrapped resource.
 * getFileExtensions falls back to a match-all pattern when no type object is set, and toString
 * shows the file name.
 */
package fenroNix.Trading.Resource;

import fenroNix.Amp.Resource.AmpFileResource;
import fenroNix.Amp.Resource.AmpFileResourceType;

public class FileResource
{
    private byte[] data;
    private String localFilePath;

    private AmpFileResourceType resourceType;
    private AmpFileResource ampFileResource;

    public FileResource()
    {
        // The default constructor starts the server name as an empty string, while the constructor
        // below, given null, creates a resource without setting it, so the two can differ in that
        // field.
        AmpFileResource tempVar = new AmpFileResource();
        tempVar.setResourceServerName("");
        ampFileResource = tempVar;
    }

    public FileResource(AmpFileResource ampFileResource)
    {
        // A null argument is replaced with a fresh resource so every delegating getter can
        // dereference ampFileResource without a check.
        if (ampFileResource == null)
        {
            ampFileResource = new AmpFileResource();
        }
        this.ampFileResource = ampFileResource;
    }

    public final AmpFileResource getAmpFileResource()
    {
        return ampFileResource;
    }

    public final String getFileName()
    {
        return ampFileResource.getResourceName();
    }
    public final void setFileName(String value)
    {
    	ampFileResource.setResourceName(value);
    }

    public final String getServerFileName()
    {
        return ampFileResource.getResourceServerName();
    }
    public final void setServerFileName(String value)
    {
        ampFileResource.setResourceServerName(value);
    }

    public final String getLocalFilePath()
    {
        return localFilePath;
    }
    public final void setLocalFilePath(String value)
    {
        localFilePath = value;
    }

    public final int getProductId()
    {
        return ampFileResource.getProductId();
    }
    public final void setProductId(int value)
    {
        ampFileResource.setProductId(value);
    }

    public final int getOrganizationId()
    {
        return ampFileResource.getOrganization();
    }
    public final void setOrganizationId(int value)
    {
        ampFileResource.setOrganization(value);
    }

    public final int getResourceTypeId()
    {
        return ampFileResource.getResourceType();
    }
    public final void setResourceTypeId(int value)
    {
        ampFileResource.setResourceType(value);
    }

    /**
     * Independent of getResourceTypeId: setting this object does not change the wrapped int type
     * id, nor the reverse.
     */
    public final AmpFileResourceType getResourceType()
    {
        return resourceType;
    }
    public final void setResourceType(AmpFileResourceType value)
    {
        resourceType = value;
    }

    public final String getFileExtensions()
    {
        return resourceType == null ? "*.*" : resourceType.getFileExtensionTypes();
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it are seen here.
     */
    public final byte[] getData()
    {
        return data;
    }
    public final void setData(byte[] value)
    {
        data = value;
    }

    public final String getSearchKey()
    {
        return ampFileResource.getSearchKey();
    }
    public final void setSearchKey(String value)
    {
        ampFileResource.setSearchKey(value);
    }

    public final String getSearchPattern()
    {
        return ampFileResource.getSearchPattern();
    }
    public final void setSearchPattern(String value)
    {
        ampFileResource.setSearchPattern(value);
    }

    @Override
    public String toString()
    {
        return getFileName();
    }
}
