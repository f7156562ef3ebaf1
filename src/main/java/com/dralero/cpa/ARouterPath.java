/*
 * Maps each screen of the app to a fixed route string of the form "/main/<Name>", where <Name> is
 * the constant's name or the getter's name without its get prefix, so code that navigates and code
 * that declares routes can share one spelling. Most routes appear twice: once as a public static
 * final constant and once as a static getter that returns the same literal again. The remaining
 * routes have only a getter. Nothing here keeps the two copies in step, so both must be edited
 * together. No state is held and no member calls another; each is a fixed lookup.
 */
package com.dralero.cpa;

/**
 * Only static members are declared, so callers reach them through the class name; the implicit
 * public constructor still exists, but an instance carries nothing.
 */
public class ARouterPath {
    /**
     * Getter-only route: a method call is not a constant expression, so this path cannot be
     * written into an annotation value through this class; such a use needs the literal or a new
     * constant.
     */
    public static String getAddBankActivity() {
        return "/main/AddBankActivity";
    }

    /**
     * A compile-time constant like this is copied into each class that reads it when that class is
     * compiled. After a change here, those classes keep the old path until they are rebuilt.
     */
    public static final String AddReportActivity = "/main/AddReportActivity";

    /**
     * Returns its own literal instead of AddReportActivity, so there are two separate copies.
     * Because Java interns equal literals, getAddReportActivity() == AddReportActivity holds
     * today. Editing only one breaks that and sends callers of each form to different routes.
     */
    public static String getAddReportActivity() {
        return "/main/AddReportActivity";
    }

    /**
     * Any difference in case or spelling, or in the leading "/main/" segment, yields a different
     * string; "/main/banklistactivity" is not equal to this value under String.equals.
     */
    public static String getBankListActivity() {
        return "/main/BankListActivity";
    }

    public static String getBlackListActivity() {
        return "/main/BlackListActivity";
    }

    /**
     * CardCenterActivity and getCardCenterActivity() name one route only while their literals stay
     * identical. A new route should follow the same pattern, constant first and getter next, both
     * under "/main/".
     */
    public static final String CardCenterActivity = "/main/CardCenterActivity";

    public static String getCardCenterActivity() {
        return "/main/CardCenterActivity";
    }

    /**
     * Like getMoneyHistoryActivity and getWithdrawHistoryActivity, this history route has no
     * constant. It is resolved at run time through the method and is never inlined into callers.
     */
    public static String getCardUseHistoryActivity() {
        return "/main/CardUseHistoryActivity";
    }

    public static final String CertActivity = "/main/CertActivity";

    public static String getCertActivity() {
        return "/main/CertActivity";
    }

    /**
     * Each call returns the same interned String, so the result is stable across calls and is
     * never null.
     */
    public static String getCheckedSetUpActivity() {
        return "/main/CheckedSetUpActivity";
    }

    public static final String GrantedManagerActivity = "/main/GrantedManagerActivity";

    public static String getGrantedManagerActivity() {
        return "/main/GrantedManagerActivity";
    }

    /**
     * The path carries no query part or placeholder, so it names a screen only; any data for that
     * screen must be passed by other means.
     */
    public static final String GroupAdminListActivity = "/main/GroupAdminListActivity";

    public static String getGroupAdminListActivity() {
        return "/main/GroupAdminListActivity";
    }

    public static final String GuaranteeOrderCancelActivity = "/main/GuaranteeOrderCancelActivity";

    public static String getGuaranteeOrderCancelActivity() {
        return "/main/GuaranteeOrderCancelActivity";
    }

    /**
     * getHelpDetailActivity has no constant while its list counterpart HelpListActivity does, so
     * only the list route can appear in an annotation value via this class.
     */
    public static String getHelpDetailActivity() {
        return "/main/HelpDetailActivity";
    }

    public static final String HelpListActivity = "/main/HelpListActivity";

    public static String getHelpListActivity() {
        return "/main/HelpListActivity";
    }

    public static final String IncomeStatementsActivity = "/main/IncomeStatementsActivity";

    public static String getIncomeStatementsActivity() {
        return "/main/IncomeStatementsActivity";
    }

    /**
     * LoginActivity and MainActivity are plain constants like the rest. Nothing in this class
     * marks either as a start route, so any such choice is made where the strings are used.
     */
    public static final String LoginActivity = "/main/LoginActivity";

    public static String getLoginActivity() {
        return "/main/LoginActivity";
    }

    /**
     * MainChild1 and MainChild2 differ in a single digit: "/main/MainChild1FragmentActivity" and
     * "/main/MainChild2FragmentActivity" are unequal strings, and swapping one getter for the
     * other compiles without any error.
     */
    public static String getMainChild1FragmentActivity() {
        return "/main/MainChild1FragmentActivity";
    }

    public static String getMainChild2FragmentActivity() {
        return "/main/MainChild2FragmentActivity";
    }

    public static String getMoneyHistoryActivity() {
        return "/main/MoneyHistoryActivity";
    }

    public static final String MyArticleActivity = "/main/MyArticleActivity";

    public static String getMyArticleActivity() {
        return "/main/MyArticleActivity";
    }

    /**
     * OrderDetailActivity, OrderDetailQualifiedActivity and OrderDetailUnQualifiedActivity share
     * the prefix "/main/OrderDetail"; code that matched routes by prefix instead of equality would
     * lump the three together.
     */
    public static final String OrderDetailActivity = "/main/OrderDetailActivity";

    public static String getOrderDetailActivity() {
        return "/main/OrderDetailActivity";
    }

    public static final String OrderDetailQualifiedActivity = "/main/OrderDetailQualifiedActivity";

    public static String getOrderDetailQualifiedActivity() {
        return "/main/OrderDetailQualifiedActivity";
    }

    /**
     * The capital Q in "UnQualified" is part of the value. UnqualifiedQuickReplyActivity further
     * down uses a lower-case q, so copying spelling between the two produces a non-matching path.
     */
    public static final String OrderDetailUnQualifiedActivity = "/main/OrderDetailUnQualifiedActivity";

    public static String getOrderDetailUnQualifiedActivity() {
        return "/main/OrderDetailUnQualifiedActivity";
    }

    public static final String OrderReportActivity = "/main/OrderReportActivity";

    public static String getOrderReportActivity() {
        return "/main/OrderReportActivity";
    }

    public static final String PublicProjectGroupActivity = "/main/PublicProjectGroupActivity";

    public static String getPublicProjectGroupActivity() {
        return "/main/PublicProjectGroupActivity";
    }

    public static final String PublishGroupArticleActivity = "/main/PublishGroupArticleActivity";

    public static String getPublishGroupArticleActivity() {
        return "/main/PublishGroupArticleActivity";
    }

    /**
     * The spelling "QuanziDetailActivity" must stay exactly as is; renaming the constant alone
     * would leave the literal, and so the route, unchanged.
     */
    public static final String QuanziDetailActivity = "/main/QuanziDetailActivity";

    public static String getQuanziDetailActivity() {
        return "/main/QuanziDetailActivity";
    }

    public static final String QuestionDetailActivity = "/main/QuestionDetailActivity";

    public static String getQuestionDetailActivity() {
        return "/main/QuestionDetailActivity";
    }

    public static final String RechargeActivity = "/main/RechargeActivity";

    public static String getRechargeActivity() {
        return "/main/RechargeActivity";
    }

    public static final String SearchArticleActivity = "/main/SearchArticleActivity";

    public static String getSearchArticleActivity() {
        return "/main/SearchArticleActivity";
    }

    public static final String SearchHelpListActivity = "/main/SearchHelpListActivity";

    public static String getSearchHelpListActivity() {
        return "/main/SearchHelpListActivity";
    }

    /**
     * Getter-only, as are getUpdateLoginPasswordActivity, getBindPhoneActivity,
     * getBindAliPayActivity and getRegActivity; reaching any of them through this class requires a
     * method call.
     */
    public static String getSetPayPasswordActivity() {
        return "/main/SetPayPasswordActivity";
    }

    public static final String ShareCenterActivity = "/main/ShareCenterActivity";

    public static String getShareCenterActivity() {
        return "/main/ShareCenterActivity";
    }

    public static final String ShareCenterTaskActivity = "/main/ShareCenterTaskActivity";

    public static String getShareCenterTaskActivity() {
        return "/main/ShareCenterTaskActivity";
    }

    public static final String SystemMessageActivity = "/main/SystemMessageActivity";

    public static String getSystemMessageActivity() {
        return "/main/SystemMessageActivity";
    }

    /**
     * SystemMessageActivity has both forms, while this detail route has only the getter. The
     * list-and-detail pair therefore cannot both be used as annotation values through this class.
     */
    public static String getSystemMessageDetailActivity() {
        return "/main/SystemMessageDetailActivity";
    }

    public static final String UseCodeActivity = "/main/UseCodeActivity";

    public static String getUseCodeActivity() {
        return "/main/UseCodeActivity";
    }

    public static final String UserInfoActivity = "/main/UserInfoActivity";

    public static String getUserInfoActivity() {
        return "/main/UserInfoActivity";
    }

    public static final String WalletActivity = "/main/WalletActivity";

    public static String getWalletActivity() {
        return "/main/WalletActivity";
    }

    public static String getWithdrawHistoryActivity() {
        return "/main/WithdrawHistoryActivity";
    }

    public static final String WithdrawalsActivity = "/main/WithdrawalsActivity";

    public static String getWithdrawalsActivity() {
        return "/main/WithdrawalsActivity";
    }

    public static final String TeamDetailsActivity = "/main/TeamDetailsActivity";

    public static String getTeamDetailsActivity() {
        return "/main/TeamDetailsActivity";
    }

    public static final String AboutMeActivity = "/main/AboutMeActivity";

    public static String getAboutMeActivity() {
        return "/main/AboutMeActivity";
    }

    public static final String UpdatePhoneActivity = "/main/UpdatePhoneActivity";

    public static String getUpdatePhoneActivity() {
        return "/main/UpdatePhoneActivity";
    }

    public static final String UpdateWeChatActivity = "/main/UpdateWeChatActivity";

    public static String getUpdateWeChatActivity() {
        return "/main/UpdateWeChatActivity";
    }

    /**
     * Among the Update routes, phone and WeChat have constants but this one does not, so the three
     * cannot all be referenced in the same way.
     */
    public static String getUpdateLoginPasswordActivity() {
        return "/main/UpdateLoginPasswordActivity";
    }

    public static final String SettingActivity = "/main/SettingActivity";

    public static String getSettingActivity() {
        return "/main/SettingActivity";
    }


    /**
     * getAuthPayHistoryActivity and getAuthPayDetailActivity are both getter-only. If a constant
     * is added for either, its literal must equal what the getter already returns.
     */
    public static String getAuthPayHistoryActivity() {
        return "/main/AuthPayHistoryActivity";
    }

    public static final String ComplaintActivity = "/main/ComplaintActivity";

    public static String getComplaintActivity() {
        return "/main/ComplaintActivity";
    }

    public static final String SubmitDetailActivity = "/main/SubmitDetailActivity";

    public static String getSubmitDetailActivity() {
        return "/main/SubmitDetailActivity";
    }

    public static final String NewFriendsActivity = "/main/NewFriendsActivity";

    public static String getNewFriendsActivity() {
        return "/main/NewFriendsActivity";
    }

    public static final String GroupBoardActivity = "/main/GroupBoardActivity";

    public static String getGroupBoardActivity() {
        return "/main/GroupBoardActivity";
    }

    /**
     * DiProjectActivity, DiProjectActivity2 and DiProjectActivity3 are three distinct strings.
     * "/main/DiProjectActivity" is a prefix of the other two, so only full equality tells them
     * apart.
     */
    public static final String DiProjectActivity = "/main/DiProjectActivity";

    public static String getDiProjectActivity() {
        return "/main/DiProjectActivity";
    }

    /**
     * The suffix digit is part of the route; passing DiProjectActivity where DiProjectActivity2 is
     * meant still compiles but names a different path.
     */
    public static final String DiProjectActivity2 = "/main/DiProjectActivity2";

    public static String getDiProjectActivity2() {
        return "/main/DiProjectActivity2";
    }

    public static final String DiProjectActivity3 = "/main/DiProjectActivity3";

    public static String getDiProjectActivity3() {
        return "/main/DiProjectActivity3";
    }

    /**
     * Unlike the numbered DiProject routes, this one has no constant and can be reached only
     * through the method, not through a constant expression.
     */
    public static String getDiAllProjectActivity() {
        return "/main/DiAllProjectActivity";
    }

    public static final String DiProjectMsgGroupListActivity = "/main/DiProjectMsgGroupListActivity";

    public static String getDiProjectMsgGroupListActivity() {
        return "/main/DiProjectMsgGroupListActivity";
    }

    public static final String DiProjectSettingActivity = "/main/DiProjectSettingActivity";

    public static String getDiProjectSettingActivity() {
        return "/main/DiProjectSettingActivity";
    }

    public static final String GroupNotifyActivity = "/main/GroupNotifyActivity";

    public static String getGroupNotifyActivity() {
        return "/main/GroupNotifyActivity";
    }

    public static final String AddGroupMemberActivity = "/main/AddGroupMemberActivity";

    public static String getAddGroupMemberActivity() {
        return "/main/AddGroupMemberActivity";
    }

    /**
     * AddGroupMemberActivity has a constant, but this admin variant does not, even though both
     * names start with "AddGroup". Check which form exists before using one in an annotation.
     */
    public static String getAddGroupAdminActivity() {
        return "/main/AddGroupAdminActivity";
    }

    public static final String GroupMemberActivity = "/main/GroupMemberActivity";

    public static String getGroupMemberActivity() {
        return "/main/GroupMemberActivity";
    }

    public static final String ChatMyTaskActivity = "/main/ChatMyTaskActivity";

    public static String getChatMyTaskActivity() {
        return "/main/ChatMyTaskActivity";
    }

    public static final String CompanyCertActivity = "/main/CompanyCertActivity";

    public static String getCompanyCertActivity() {
        return "/main/CompanyCertActivity";
    }

    public static final String UserCertActivity = "/main/UserCertActivity";

    public static String getUserCertActivity() {
        return "/main/UserCertActivity";
    }

    public static final String AgreementActivity = "/main/AgreementActivity";

    public static String getAgreementActivity() {
        return "/main/AgreementActivity";
    }


    public static final String KnowUsActivity = "/main/KnowUsActivity";

    public static String getKnowUsActivity() {
        return "/main/KnowUsActivity";
    }


    public static final String ChatHistoryActivity = "/main/ChatHistoryActivity";

    public static String getChatHistoryActivity() {
        return "/main/ChatHistoryActivity";
    }

    public static final String GroupChatActivity = "/main/GroupChatActivity";

    public static String getGroupChatActivity() {
        return "/main/GroupChatActivity";
    }

    public static final String SearchBusinessActivity = "/main/SearchBusinessActivity";

    public static String getSearchBusinessActivity() {
        return "/main/SearchBusinessActivity";
    }

    public static final String SearchGroupActivity = "/main/SearchGroupActivity";

    public static String getSearchGroupActivity() {
        return "/main/SearchGroupActivity";
    }


    /**
     * The search route and its result route are both getter-only. Neither string is inlined into
     * callers, so both can be changed here without recompiling the classes that call them.
     */
    public static String getDiProjectSearchActivity() {
        return "/main/DiProjectSearchActivity";
    }

    public static String getDiProjectSearchResultActivity() {
        return "/main/DiProjectSearchResultActivity";
    }

    /**
     * The name DiProjectPublicConentActivity is spelled this way in the constant, in its literal
     * and in the getter; all three must change together.
     */
    public static final String DiProjectPublicConentActivity = "/main/DiProjectPublicConentActivity";

    public static String getDiProjectPublicConentActivity() {
        return "/main/DiProjectPublicConentActivity";
    }

    public static final String VipCenterActivity = "/main/VipCenterActivity";

    public static String getVipCenterActivity() {
        return "/main/VipCenterActivity";
    }

    public static final String SearchBusinessResultActivity = "/main/SearchBusinessResultActivity";

    public static String getSearchBusinessResultActivity() {
        return "/main/SearchBusinessResultActivity";
    }

    public static final String ChooseBusinessTypeActivity = "/main/ChooseBusinessTypeActivity";

    public static String getChooseBusinessTypeActivity() {
        return "/main/ChooseBusinessTypeActivity";
    }

    public static final String AddNewFriendActivity = "/main/AddNewFriendActivity";

    public static String getAddNewFriendActivity() {
        return "/main/AddNewFriendActivity";
    }

    public static final String AddressBookActivity = "/main/AddressBookActivity";

    public static String getAddressBookActivity() {
        return "/main/AddressBookActivity";
    }

    /**
     * The DiProjectSchool, DiProjectSchoolSearch and DiProjectSchoolSearchResult routes are
     * getter-only and share the prefix "/main/DiProjectSchool"; being methods, none can serve as
     * an annotation value through this class.
     */
    public static String getDiProjectSchoolActivity() {
        return "/main/DiProjectSchoolActivity";
    }

    public static String getDiProjectSchoolSearchActivity() {
        return "/main/DiProjectSchoolSearchActivity";
    }

    public static String getDiProjectSchoolSearchResultActivity() {
        return "/main/DiProjectSchoolSearchResultActivity";
    }

    /**
     * AllHelpListActivity, HelpListActivity and SearchHelpListActivity are separate routes; only
     * the last two have constants.
     */
    public static String getAllHelpListActivity() {
        return "/main/AllHelpListActivity";
    }


    public static final String PicShowActivity = "/main/PicShowActivity";

    public static String getPicShowActivity() {
        return "/main/PicShowActivity";
    }


    public static final String EditCompanyActivity = "/main/EditCompanyActivity";

    public static String getEditCompanyActivity() {
        return "/main/EditCompanyActivity";
    }

    /**
     * getCompleteInfoActivity and getNewCollegeActivity have no constants, so call sites that need
     * them in a compile-time context must use the literal itself.
     */
    public static String getCompleteInfoActivity() {
        return "/main/CompleteInfoActivity";
    }

    public static String getNewCollegeActivity() {
        return "/main/NewCollegeActivity";
    }

    public static final String FriendsVerifyActivity = "/main/FriendsVerifyActivity";

    public static String getFriendsVerifyActivity() {
        return "/main/FriendsVerifyActivity";
    }

    public static final String ProjectListActivity = "/main/ProjectListActivity";

    public static String getProjectListActivity() {
        return "/main/ProjectListActivity";
    }

    public static final String ProjectInfoActivity = "/main/ProjectInfoActivity";

    public static String getProjectInfoActivity() {
        return "/main/ProjectInfoActivity";
    }

    public static final String FriendInfoActivity = "/main/FriendInfoActivity";

    public static String getFriendInfoActivity() {
        return "/main/FriendInfoActivity";
    }

    /**
     * FriendInfoActivity, FriendInfoActivity2 and FriendInfoActivitySetting all begin with
     * "/main/FriendInfoActivity" and differ only after it. Each must be written out in full.
     */
    public static final String FriendInfoActivity2 = "/main/FriendInfoActivity2";

    public static String getFriendInfoActivity2() {
        return "/main/FriendInfoActivity2";
    }

    public static final String ProxyListActivity = "/main/ProxyListActivity";

    public static String getProxyListActivity() {
        return "/main/ProxyListActivity";
    }

    public static final String MainActivity = "/main/MainActivity";

    public static String getMainActivity() {
        return "/main/MainActivity";
    }

    public static final String PublishManagerActivity = "/main/PublishManagerActivity";

    public static String getPublishManagerActivity() {
        return "/main/PublishManagerActivity";
    }

    public static final String MyCollectActivity = "/main/MyCollectActivity";

    /**我的收藏*/
    public static String getMyCollectActivity() {
        return "/main/MyCollectActivity";
    }

    /**
     * DataDetailCheckedActivity and DataDetailActivity further down are separate routes that share
     * "/main/DataDetail"; choosing between them is left to callers.
     */
    public static final String DataDetailCheckedActivity = "/main/DataDetailCheckedActivity";

    /**已提交详情*/
    public static String getDataDetailCheckedActivity() {
        return "/main/DataDetailCheckedActivity";
    }

    public static final String DataAllActivity = "/main/DataAllActivity";

    /**申请记录*/
    public static String getDataAllActivity() {
        return "/main/DataAllActivity";
    }

    /**
     * getCardDescriptionActivity is getter-only, even though neighbouring card routes such as
     * CardCenterActivity have constants.
     */
    public static String getCardDescriptionActivity() {
        return "/main/CardDescriptionActivity";
    }


    public static final String EditOfferActivity = "/main/EditOfferActivity";

    public static String getEditOfferActivity() {
        return "/main/EditOfferActivity";
    }

    public static final String ApplyRequestActivity = "/main/ApplyRequestActivity";

    /**申请流程*/
    public static String getApplyRequestActivity() {
        return "/main/ApplyRequestActivity";
    }

    public static final String MainMenuDetailActivity = "/main/MainMenuDetailActivity";

    public static String getMainMenuDetailActivity() {
        return "/main/MainMenuDetailActivity";
    }

    public static final String CompanyDecriptionActivity = "/main/CompanyDecriptionActivity";

    /**公司介绍*/
    public static String getCompanyDecriptionActivity() {
        return "/main/CompanyDecriptionActivity";
    }

    public static final String RefuseActivity = "/main/RefuseActivity";

    /**驳回原因*/
    public static String getRefuseActivity() {
        return "/main/RefuseActivity";
    }

    public static final String UploadDocumentsActivity = "/main/UploadDocumentsActivity";

    /**上传文件*/
    public static String getUploadDocumentsActivity() {
        return "/main/UploadDocumentsActivity";
    }

    /**
     * Constant and getter repeat the same literal. A route added below should keep this pattern: a
     * constant, then a getter with an identical literal.
     */
    public static final String EditInputActivity = "/main/EditInputActivity";

    public static String getEditInputActivity() {
        return "/main/EditInputActivity";
    }

    // 创建群聊
    public static final String CreateGroupActivity = "/main/CreateGroupActivity";

    public static String getCreateGroupActivity() {
        return "/main/CreateGroupActivity";
    }


    public static final String CreateProjectActivity = "/main/CreateProjectActivity";

    public static String getCreateProjectActivity() {
        return "/main/CreateProjectActivity";
    }

    /**
     * Getter-only. Together with getCreateGroupProjectActivity and CreateGroupSelectTypeActivity,
     * it forms a set of "/main/CreateGroup" routes that differ only after that prefix.
     */
    public static String getCreateGroupSelectFriendsActivity() {
        return "/main/CreateGroupSelectFriendsActivity";  //创建群聊时选择好友
    }

    public static String getCreateGroupProjectActivity() {
        return "/main/CreateGroupProjectActivity";
    }

    public static final String PublishArticleActivity = "/main/PublishArticleActivity";

    public static String getPublishArticleActivity() {
        return "/main/PublishArticleActivity";
    }

    public static final String CreateGroupSelectTypeActivity = "/main/CreateGroupSelectTypeActivity";

    public static String getCreateGroupSelectTypeActivity() {
        return "/main/CreateGroupSelectTypeActivity";
    }

    public static final String GroupInfoActivity = "/main/GroupInfoActivity";

    /**
     * GroupInfoActivity is distinct from the four GroupInfoBy routes declared later; all five
     * begin "/main/GroupInfo" and must each be spelled in full.
     */
    public static String getGroupInfoActivity(){
        return "/main/GroupInfoActivity";
    }

    /**
     * No constant backs this route, while the similarly named ProjectChooseGroupActivity below has
     * one.
     */
    public static String getPublishArticleChooseGroupActivity(){
        return "/main/PublishArticleChooseGroupActivity";

    }

    public static final String ProjectChooseGroupActivity = "/main/ProjectChooseGroupActivity";

    public static String getProjectChooseGroupActivity(){
        return "/main/ProjectChooseGroupActivity";

    }

    public static final String ChooseArticleTypeActivity = "/main/ChooseArticleTypeActivity";

    public static String getChooseArticleTypeActivity(){
        return "/main/ChooseArticleTypeActivity";

    }

    public static final String AddGrantedCountActivity = "/main/AddGrantedCountActivity";

    public static String getAddGrantedCountActivity(){
        return "/main/AddGrantedCountActivity";

    }

    public static final String GroupArticleDetailActivity = "/main/GroupArticleDetailActivity";

    public static String getGroupArticleDetailActivity(){
        return "/main/GroupArticleDetailActivity";

    }

    public static final String SearchArticleResultActivity = "/main/SearchArticleResultActivity";

    public static String getSearchArticleResultActivity(){
        return "/main/SearchArticleResultActivity";

    }

    public static String getBindPhoneActivity(){
        return "/main/BindPhoneActivity";

    }

    /**
     * Getter-only, yet the many PrivateChat routes below have constants.
     * "/main/PrivateChatActivity" is not a prefix of any of them, because they continue with other
     * words before "Activity".
     */
    public static String getPrivateChatActivity(){
        return "/main/PrivateChatActivity";
    }

    public static final String TimerMessageActivity = "/main/TimerMessageActivity";

    public static String getTimerMessageActivity(){
        return "/main/TimerMessageActivity";
    }

    public static final String TimerTaskMessageActivity = "/main/TimerTaskMessageActivity";

    public static String getTimerTaskMessageActivity(){
        return "/main/TimerTaskMessageActivity";
    }

    public static final String UnqualifiedQuickReplyActivity = "/main/UnqualifiedQuickReplyActivity";

    public static String getUnqualifiedQuickReplyActivity(){
        return "/main/UnqualifiedQuickReplyActivity";
    }

    public static final String PrivateChatAutoReplyActivity = "/main/PrivateChatAutoReplyActivity";

    public static String getPrivateChatAutoReplyActivity(){
        return "/main/PrivateChatAutoReplyActivity";
    }

    public static final String PrivateChatAutoReplyListActivity = "/main/PrivateChatAutoReplyListActivity";

    public static String getPrivateChatAutoReplyListActivity(){
        return "/main/PrivateChatAutoReplyListActivity";
    }

    public static final String PrivateChatGroupNotifyDetailActivity = "/main/PrivateChatGroupNotifyDetailActivity";

    public static String getPrivateChatGroupNotifyDetailActivity(){
        return "/main/PrivateChatGroupNotifyDetailActivity";
    }

    public static final String PrivateChatAuditActivity = "/main/PrivateChatAuditActivity";

    public static String getPrivateChatAuditActivity(){
        return "/main/PrivateChatAuditActivity";
    }

    public static final String PrivateChatGuaranteeActivity = "/main/PrivateChatGuaranteeActivity";

    public static String getPrivateChatGuaranteeActivity(){
        return "/main/PrivateChatGuaranteeActivity";
    }

    /**
     * PrivateChatGuaranteeActivity has a constant and this message route does not; the two differ
     * only by "Message", so a slip between them still compiles.
     */
    public static String getPrivateChatGuaranteeMessageActivity(){
        return "/main/PrivateChatGuaranteeMessageActivity";
    }

    public static final String GuaranteeHistoryActivity = "/main/GuaranteeHistoryActivity";

    public static String getGuaranteeHistoryActivity(){
        return "/main/GuaranteeHistoryActivity";
    }

    public static final String GuaranteeOrderEditActivity = "/main/GuaranteeOrderEditActivity";

    public static String getGuaranteeOrderEditActivity(){
        return "/main/GuaranteeOrderEditActivity";
    }

    public static final String GuaranteeOrderActivity = "/main/GuaranteeOrderActivity";

    public static String getGuaranteeOrderActivity(){
        return "/main/GuaranteeOrderActivity";
    }

    public static final String ArticleChooseFriendsActivity = "/main/ArticleChooseFriendsActivity";

    public static String getArticleChooseFriendsActivity(){
        return "/main/ArticleChooseFriendsActivity";
    }

    /**
     * PublicProjectGroupActivity has a constant, but this list route does not; reference it
     * through the method or the literal.
     */
    public static String getPublicProjectGroupListActivity(){
        return "/main/PublicProjectGroupListActivity";
    }

    public static final String AddGroupBoardActivity = "/main/AddGroupBoardActivity";

    public static String getAddGroupBoardActivity(){
        return "/main/AddGroupBoardActivity";
    }

    public static final String ControlAddGroupActivity = "/main/ControlAddGroupActivity";

    public static String getControlAddGroupActivity(){
        return "/main/ControlAddGroupActivity";
    }

    public static final String GroupControlChatActivity = "/main/GroupControlChatActivity";

    public static String getGroupControlChatActivity(){
        return "/main/GroupControlChatActivity";
    }

    public static final String ProjectAgreeActivity = "/main/ProjectAgreeActivity";

    public static String getProjectAgreeActivity(){
        return "/main/ProjectAgreeActivity";
    }

    public static final String DiProjectDetailActivity = "/main/DiProjectDetailActivity";

    public static String getDiProjectDetailActivity(){
        return "/main/DiProjectDetailActivity";
    }

    public static final String ProjectAgreeSearchActivity = "/main/ProjectAgreeSearchActivity";

    public static String getProjectAgreeSearchActivity(){
        return "/main/ProjectAgreeSearchActivity";
    }

    public static final String GroupListActivity = "/main/GroupListActivity";

    public static String getGroupListActivity(){
        return "/main/GroupListActivity";
    }

    /**
     * The two GroupProjectManager routes are getter-only and share the prefix
     * "/main/GroupProjectManager"; the extra "Project" in the second is what distinguishes them.
     */
    public static String getGroupProjectManagerListActivity(){
        return "/main/GroupProjectManagerListActivity";
    }

    public static String getGroupProjectManagerProjectListActivity(){
        return "/main/GroupProjectManagerProjectListActivity";
    }

    public static final String EditGroupNameActivity = "/main/EditGroupNameActivity";

    public static String getEditGroupNameActivity(){
        return "/main/EditGroupNameActivity";
    }

    public static final String GroupBoardAdminActivity = "/main/GroupBoardAdminActivity";

    public static String getGroupBoardAdminActivity(){
        return "/main/GroupBoardAdminActivity";
    }

    public static final String GroupBoardCreateActivity = "/main/GroupBoardCreateActivity";

    public static String getGroupBoardCreateActivity(){
        return "/main/GroupBoardCreateActivity";
    }

    /**
     * GroupBoardCreateActivity has a constant; this Normal variant has only the getter, and the
     * two strings differ by the word "Normal" before "Activity".
     */
    public static String getGroupBoardCreateNormalActivity(){
        return "/main/GroupBoardCreateNormalActivity";
    }

    public static final String SharePaperActivity = "/main/SharePaperActivity";

    public static String getSharePaperActivity(){
        return "/main/SharePaperActivity";
    }

    public static final String SearchHomeActivity = "/main/SearchHomeActivity";

    public static String getSearchHomeActivity(){
        return "/main/SearchHomeActivity";
    }

    /**
     * ProxyListActivity has a constant while this add route is getter-only, so only the list route
     * is inlined into callers at compile time.
     */
    public static String getAddProxyUserActivity(){
        return "/main/AddProxyUserActivity";
    }

    public static final String CreateProjectDataTypeActivity = "/main/CreateProjectDataTypeActivity";

    public static String getCreateProjectDataTypeActivity(){
        return "/main/CreateProjectDataTypeActivity";
    }

    public static final String BoardDetailActivity = "/main/BoardDetailActivity";

    public static String getBoardDetailActivity(){
        return "/main/BoardDetailActivity";
    }

    public static final String SetTimeActivity = "/main/SetTimeActivity";

    public static String getSetTimeActivity(){
        return "/main/SetTimeActivity";
    }

    /**
     * SubmitDetailActivity has a constant, but this search route does not, so the pair cannot be
     * referenced the same way.
     */
    public static String getSubmitDetailSearchActivity(){
        return "/main/SubmitDetailSearchActivity";
    }

    public static final String DataDetailActivity = "/main/DataDetailActivity";

    public static String getDataDetailActivity(){
        return "/main/DataDetailActivity";
    }

    public static final String ProjectManagerActivity = "/main/ProjectManagerActivity";

    public static String getProjectManagerActivity(){
        return "/main/ProjectManagerActivity";
    }

    public static final String CountStatisticsActivity = "/main/CountStatisticsActivity";

    public static String getCountStatisticsActivity(){
        return "/main/CountStatisticsActivity";

    }

    public static final String ProjectSettingActivity = "/main/ProjectSettingActivity";

    public static String getProjectSettingActivity(){
        return "/main/ProjectSettingActivity";
    }

    public static final String AddTaskActivity = "/main/AddTaskActivity";

    public static String getAddTaskActivity(){
        return "/main/AddTaskActivity";
    }

    public static String getAuthPayDetailActivity(){
        return "/main/AuthPayDetailActivity";
    }

    public static final String DaiShenSelectMemberActivity = "/main/DaiShenSelectMemberActivity";

    public static String getDaiShenSelectMemberActivity(){
        return "/main/DaiShenSelectMemberActivity";
    }

    /**
     * The withdraw routes mix forms: WithdrawalsActivity has a constant, while
     * getWithdrawHistoryActivity and this result route are getter-only.
     */
    public static String getWithdrawResultActivity(){
        return "/main/WithdrawResultActivity";
    }

    public static String getRegActivity() {
        return "/main/RegActivity";
    }

    public static String getBindAliPayActivity(){
        return "/main/BindAliPayActivity";
    }

    public static final String ShareCodeActivity = "/main/ShareCodeActivity";

    public static String getShareCodeActivity(){
        return "/main/ShareCodeActivity";
    }

    public static final String RecommendActivity = "/main/RecommendActivity";

    public static String getRecommendActivity() {
        return "/main/RecommendActivity";
    }

    /**
     * This path ends with "Setting" after "Activity", unlike the other entries. The constant name
     * repeats that exact text, so the name-to-path rule still holds.
     */
    public static final String FriendInfoActivitySetting = "/main/FriendInfoActivitySetting";

    public static String getFriendInfoActivitySetting() {
        return "/main/FriendInfoActivitySetting";
    }

    public static final String FriendArticleDetailActivity = "/main/FriendArticleDetailActivity";

    public static String getFriendArticleDetailActivity() {
        return "/main/FriendArticleDetailActivity";
    }

    /**
     * Four GroupInfoBy routes (Group, Administrator, User and Owner) are declared one after
     * another with constants. Each is its own string, and this class does not say which one
     * applies to a caller.
     */
    public static final String GroupInfoByGroupActivity = "/main/GroupInfoByGroupActivity";

    public static String getGroupInfoByGroupActivity() {
        return "/main/GroupInfoByGroupActivity";
    }

    public static final String GroupInfoByAdministratorActivity = "/main/GroupInfoByAdministratorActivity";

    public static String getGroupInfoByAdministratorActivity() {
        return "/main/GroupInfoByAdministratorActivity";
    }

    public static final String GroupInfoByUserActivity = "/main/GroupInfoByUserActivity";

    public static String getGroupInfoByUserActivity() {
        return "/main/GroupInfoByUserActivity";
    }

    public static final String GroupInfoByOwnerActivity = "/main/GroupInfoByOwnerActivity";

    public static String getGroupInfoByOwnerActivity() {
        return "/main/GroupInfoByOwnerActivity";
    }

    public static final String GroupArticleActivity = "/main/GroupArticleActivity";

    public static String getGroupArticleActivity() {
        return "/main/GroupArticleActivity";
    }

    /**
     * ApplyGroupActivity has a constant but this friend-apply route does not; the same mix appears
     * with BusinessInfoActivity and getBusinessShareActivity.
     */
    public static String getApplyFriendActivity() {
        return "/main/ApplyFriendActivity";
    }

    public static final String ApplyGroupActivity = "/main/ApplyGroupActivity";

    public static String getApplyGroupActivity() {
        return "/main/ApplyGroupActivity";
    }

    public static String getBusinessShareActivity() {
        return "/main/BusinessShareActivity";
    }

    public static final String BusinessInfoActivity = "/main/BusinessInfoActivity";

    public static String getBusinessInfoActivity() {
        return "/main/BusinessInfoActivity";
    }

    public static final String ChooseFriendsActivity = "/main/ChooseFriendsActivity";

    public static String getChooseFriendsActivity(){
        return "/main/ChooseFriendsActivity";

    }

    /**
     * This is the last route. Each constant in the class sits just before a getter that returns
     * the same literal, a pattern a new route should keep.
     */
    public static final String ChooseRobotActivity = "/main/ChooseRobotActivity";

    public static String getChooseRobotActivity(){
        return "/main/ChooseRobotActivity";

    }

}
