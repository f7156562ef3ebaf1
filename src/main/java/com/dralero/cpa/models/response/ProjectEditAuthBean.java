/*
 * Keeps the state of a project edit as flags for apply, edit and service selection and for the
 * group, service, login-user and friend project cases, each beside the ids or names it goes with.
 * Instances are plain mutable beans; nothing here validates the fields or links one to another.
 */
package com.dralero.cpa.models.response;

/**
 * Built by the screens and stored as JSON through SPUtils.saveProjectEdit; read back with
 * JsonUtils.parseByGson. Texts default to "" (callers call isEmpty()/length() on them).
 */
public class ProjectEditAuthBean {
    /**
     * The class has only the implicit no-argument constructor, so every instance, including one
     * Gson builds when reading back, starts with all booleans false and all Strings "" before
     * values are applied.
     */
    private boolean apply;
    private boolean selectService;
    /**
     * Flags and ids are not tied together: after setGroupProject(true) alone, projectGroupId is
     * still "", so readers must check both the flag and that its id is non-empty.
     */
    private String groupId = "";
    private boolean groupProject;
    private String projectGroupId = "";
    private boolean serviceProject;
    /**
     * serviceId and selectServiceId are separate fields; setting one leaves the other unchanged.
     */
    private String serviceId = "";
    private boolean loginUserProject;
    private String selectServiceId = "";
    private boolean edit;
    private boolean friendProject;
    private String friendId = "";
    private String projectGroupName = "";
    private String selectServiceName = "";

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public boolean isSelectService() {
        return selectService;
    }

    public void setSelectService(boolean selectService) {
        this.selectService = selectService;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Setters store what they are given, null included, so the "" default holds only until a
     * setter receives null; callers using isEmpty() would then need a null check.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isGroupProject() {
        return groupProject;
    }

    public void setGroupProject(boolean groupProject) {
        this.groupProject = groupProject;
    }

    public String getProjectGroupId() {
        return projectGroupId;
    }

    public void setProjectGroupId(String projectGroupId) {
        this.projectGroupId = projectGroupId;
    }

    public boolean isServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(boolean serviceProject) {
        this.serviceProject = serviceProject;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isLoginUserProject() {
        return loginUserProject;
    }

    public void setLoginUserProject(boolean loginUserProject) {
        this.loginUserProject = loginUserProject;
    }

    public String getSelectServiceId() {
        return selectServiceId;
    }

    public void setSelectServiceId(String selectServiceId) {
        this.selectServiceId = selectServiceId;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isFriendProject() {
        return friendProject;
    }

    public void setFriendProject(boolean friendProject) {
        this.friendProject = friendProject;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getProjectGroupName() {
        return projectGroupName;
    }

    public void setProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
    }

    public void setSelectServiceName(String selectServiceName) {
        this.selectServiceName = selectServiceName;
    }
}
