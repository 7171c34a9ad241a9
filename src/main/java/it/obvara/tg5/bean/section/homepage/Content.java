/*
 * Gson-mapped, serializable description of one content item. It holds the item's id, its content
 * and project values, the url given as ddg_url, a web url, and whether the content is external. It
 * has no logic; each field is read and written through a plain getter and setter.
 */
package it.obvara.tg5.bean.section.homepage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bean per content
 */
public class Content implements Serializable{

	@SerializedName("ddg_content")
	@Expose
	private String ddgContent;
	/**
	 * This is a Boolean wrapper, so a missing key leaves it null; unboxing it directly into a
	 * boolean then throws NullPointerException.
	 */
	@SerializedName("ddg_externalContent")
	@Expose
	private Boolean ddgExternalContent;
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("ddg_url")
	@Expose
	private String ddgUrl;
    @SerializedName("ddg_project")
    @Expose
    private String ddgProject;
    /**
     * The field name copies the JSON key url_web, so its accessors keep the underscore: getUrl_web
     * and setUrl_web.
     */
    @SerializedName("url_web")
    @Expose
    private String url_web;
	
	/**
	 * getDdgContent 
	 * @return
	 */
	public String getDdgContent() {
		return ddgContent;
	}
	
	/**
	 * setDdgContent
	 * @param ddgContent
	 */
	public void setDdgContent(String ddgContent) {
		this.ddgContent = ddgContent;
	}

	/**
	 * getDdgExternalContent
	 * @return
	 */
	public Boolean getDdgExternalContent() {
		return ddgExternalContent;
	}
	
	/**
	 * setDdgExternalContent
	 * @param ddgExternalContent
	 */
	public void setDdgExternalContent(Boolean ddgExternalContent) {
		this.ddgExternalContent = ddgExternalContent;
	}
	
	/**
	 * getId
	 * 
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * setId
	 * 
	 * @param id The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getDdgUrl
	 * 
	 * @return The ddgUrl
	 */
	public String getDdgUrl() {
		return ddgUrl;
	}

	/**
	 * setDdgUrl
	 * 
	 * @param ddgUrl The ddg_url
	 */
	public void setDdgUrl(String ddgUrl) {
		this.ddgUrl = ddgUrl;
	}

    public String getDdgProject() {
        return ddgProject;
    }

    public void setDdgProject(String ddgProject) {
        this.ddgProject = ddgProject;
    }

    public String getUrl_web() {
        return url_web;
    }

    public void setUrl_web(String url_web) {
        this.url_web = url_web;
    }
}
