/*
 * Holds one download record as plain mutable fields with getters and setters. String fields start
 * as empty strings and numbers and flags start at zero or false, so getters return those defaults
 * until a setter replaces them. DownloadDao stores and restores only url, type, size, name,
 * status, path and packageName; the other fields exist only on the object.
 */
package app.core.download.db;

import android.graphics.drawable.Drawable;

import app.codec.Base64Decoder;

public class DownloadInfo
{
    String name = "";
    
    String type = "";
    
    String packageName = "";
    
    /**
     * DownloadDao's putData and query do not read or set this field. updateSize receives a current
     * size as a separate argument instead.
     */
    String currentSize = "";
    
    String extraInfo = "";
    
    public String getCurrentSize()
    {
        return currentSize;
    }
    
    public void setCurrentSize(String currentSize)
    {
        this.currentSize = currentSize;
    }
    
    public String getPackageName()
    {
        return packageName;
    }
    
    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }
    
    public String getPath()
    {
        return path;
    }
    
    public void setPath(String path)
    {
        this.path = path;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    /**
     * Not persisted, so records read back by DownloadDao.query always have a null icon.
     */
    Drawable icon;
    
    String size = "";
    
    boolean installed;
    
    /**
     * Separate from packageName, which is the only package field DownloadDao stores. This field
     * starts as null, not an empty string.
     */
    private String pkg;
    
    private int id;
    
    private String url = "";
    
    private int fileSize = 0;
    
    private String path = "";
    
    private int progress = 0;
    
    private boolean selected = false;
    
    private String status = "";
    
    /**
     * Joins icon, name, url, size and selected with decoded separator strings and closes with "]".
     * A null icon is printed as "null".
     */
    @Override
    public String toString()
    {
        return Base64Decoder.decode(
            "") + icon
            + Base64Decoder.decode("")
            + name
            + Base64Decoder.decode("") + url
            + Base64Decoder.decode("") + size
            + Base64Decoder.decode("") + selected + "]";
    }
    
    public int getFileSize()
    {
        return fileSize;
    }
    
    public void setFileSize(int fileSize)
    {
        this.fileSize = fileSize;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public Drawable getIcon()
    {
        return icon;
    }
    
    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getSize()
    {
        return size;
    }
    
    public void setSize(String size)
    {
        this.size = size;
    }
    
    /**
     * Reads the installed flag, which DownloadDao never sets.
     */
    public boolean isInstall()
    {
        return installed;
    }
    
    public void setInstall(boolean installed)
    {
        this.installed = installed;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getPkg()
    {
        return pkg;
    }
    
    public void setPkg(String pkg)
    {
        this.pkg = pkg;
    }
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    
}
