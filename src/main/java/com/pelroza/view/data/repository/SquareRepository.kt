/*
 * Wraps the square API's remote calls as suspend functions that return plain data models to
 * callers. Each method builds a request object from its arguments, or sends none, and runs the
 * service call through requestIO and handleResult from BaseRepository. It then passes the Retrofit
 * status code, status message and body to checkResponse, which returns the unwrapped payload type.
 * The only shared state is the lazily created service, so no call order is needed between methods.
 * Any failure behaviour comes from the inherited helpers, not from this class.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.common.base.BaseResponse
import com.pelroza.view.data.api.BindingsItem
import com.pelroza.view.data.api.CustomRoleCreateRequest
import com.pelroza.view.data.api.HaremExpandRequest
import com.pelroza.view.data.api.MultiSceneCreateRequest
import com.pelroza.view.data.api.MultiSceneUnlockEnterRequest
import com.pelroza.view.data.api.PlazaPopularityRequest
import com.pelroza.view.data.api.PlazaTagOptionsRequest
import com.pelroza.view.data.api.SquareApiService
import com.pelroza.view.data.api.StoryChatRoomRequest
import com.pelroza.view.data.api.StoryEnterRequest
import com.pelroza.view.data.api.StoryListRequest
import com.pelroza.view.data.api.StorySelectRolesRequest
import com.pelroza.view.data.api.UnlockBgPersonaRequest
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.model.remote.square.CustomCreatePermissionData
import com.pelroza.view.data.model.remote.square.CustomRoleCreateData
import com.pelroza.view.data.model.remote.square.MultiSceneCreateData
import com.pelroza.view.data.model.remote.square.MultiSceneCreatePermissionData
import com.pelroza.view.data.model.remote.square.MultiSceneListData
import com.pelroza.view.data.model.remote.square.MultiSceneMyCustomData
import com.pelroza.view.data.model.remote.square.PlazaPopularityData
import com.pelroza.view.data.model.remote.square.PlazaTagOptionsData
import com.pelroza.view.data.model.remote.square.StoryChatRoomData
import com.pelroza.view.data.model.remote.square.StoryDetailData
import com.pelroza.view.data.model.remote.square.StoryEnterData
import com.pelroza.view.data.model.remote.square.StoryListData
import retrofit2.Response

class SquareRepository : BaseRepository() {

   /**
    * The service is built on first use rather than when the repository is constructed. Kotlin's
    * default lazy is synchronized, so concurrent first calls still get a single instance.
    */
   private val squareApiService: SquareApiService by lazy {
      RetrofitConfig.createService(SquareApiService::class.java)
   }

   suspend fun plazaTagOptions(tab: String): List<PlazaTagOptionsData> {
      // requestIO wraps the service call and handleResult yields the Retrofit Response. The
      // envelope's type parameter, here a list of tag options, decides what checkResponse returns.
      val response: Response<BaseResponse<List<PlazaTagOptionsData>>> = handleResult(requestIO { squareApiService.plazaTagOptions(PlazaTagOptionsRequest(tab)) })
      // Retrofit's body() is null for unsuccessful responses, so checkResponse gets the code and
      // message too and must deal with a missing envelope.
      return checkResponse(response.code(), response.message(), response.body())
   }

   /**
    * Tag ids and paging go into one request object in positional order: tagIds, page, size.
    */
   suspend fun plazaPopularity(tagIds: List<Int>, page: Int, size: Int): List<PlazaPopularityData> {
      val response: Response<BaseResponse<List<PlazaPopularityData>>> = handleResult(requestIO { squareApiService.plazaPopularity(PlazaPopularityRequest(tagIds, page, size)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   /**
    * No request object is built, so the result depends only on what the service call itself sends.
    */
   suspend fun plazaGuessYouLike(): List<PlazaPopularityData> {
      val response: Response<BaseResponse<List<PlazaPopularityData>>> = handleResult(requestIO { squareApiService.plazaGuessYouLike() })
      return checkResponse(response.code(), response.message(), response.body())
   }

   /**
    * Unlike popularity, this request carries only tag ids and no paging, so the whole filtered
    * list comes back in one response.
    */
   suspend fun storyList(tagIds: List<Int>): List<StoryListData> {
      val response: Response<BaseResponse<List<StoryListData>>> = handleResult(requestIO { squareApiService.storyList(StoryListRequest(tagIds)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   // The multi-scene list reuses the popularity request shape (tags + paging).
   suspend fun multiSceneList(tagIds: List<Int>, page: Int, size: Int): MultiSceneListData {
      // The result is one MultiSceneListData object rather than a list, so any paging details come
      // from that model.
      val response: Response<BaseResponse<MultiSceneListData>> = handleResult(requestIO { squareApiService.multiSceneList(PlazaPopularityRequest(tagIds, page, size)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun customRoleUnlock(groupId: String): Boolean {
      // HaremExpandRequest carries only the group id here, and the Boolean payload is returned as
      // is.
      val response: Response<BaseResponse<Boolean>> = handleResult(requestIO { squareApiService.customRoleUnlock(HaremExpandRequest(groupId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun customCreatePermission(): CustomCreatePermissionData {
      val response: Response<BaseResponse<CustomCreatePermissionData>> = handleResult(requestIO { squareApiService.customCreatePermission() })
      return checkResponse(response.code(), response.message(), response.body())
   }

   /**
    * Arguments are passed by position, so their order must match the CustomRoleCreateRequest
    * constructor: image URL, name, gender, setting, opening line.
    */
   suspend fun customRoleCreate(bgImgUrl: String, roleName: String, gender: Int, roleSetting: String, openingLine: String): CustomRoleCreateData {
      val response: Response<BaseResponse<CustomRoleCreateData>> = handleResult(requestIO { squareApiService.customRoleCreate(CustomRoleCreateRequest(bgImgUrl, roleName, gender, roleSetting, openingLine)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun customRoleList(): List<CustomRoleCreateData> {
      // The list uses the same model that customRoleCreate returns, so a created role and a listed
      // role share one shape.
      val response: Response<BaseResponse<List<CustomRoleCreateData>>> = handleResult(requestIO { squareApiService.customRoleList() })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun multiSceneUnlockEnter(sceneId: String, groupId: String): Boolean {
      // Sends both scene and group ids, unlike multiSceneUnlockEnter2, which sends only the group
      // id.
      val response: Response<BaseResponse<Boolean>> = handleResult(requestIO { squareApiService.multiSceneUnlockEnter(MultiSceneUnlockEnterRequest(sceneId, groupId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun multiSceneUnlockCreate(groupId: String): Boolean {
      // Reuses HaremExpandRequest, so the body has the same single group id field as
      // customRoleUnlock.
      val response: Response<BaseResponse<Boolean>> = handleResult(requestIO { squareApiService.multiSceneUnlockCreate(HaremExpandRequest(groupId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun multiSceneUnlockEnter2(groupId: String): Boolean {
      // The first field of UnlockBgPersonaRequest is set to null, so only the group id is filled
      // in.
      val response: Response<BaseResponse<Boolean>> = handleResult(requestIO { squareApiService.multiSceneUnlockEnter2(UnlockBgPersonaRequest(null, groupId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun multiSceneCreatePermission(): MultiSceneCreatePermissionData {
      // Takes no arguments, so the returned permission data is decided entirely by the service
      // response.
      val response: Response<BaseResponse<MultiSceneCreatePermissionData>> = handleResult(requestIO { squareApiService.multiSceneCreatePermission() })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun multiSceneCreate(sceneDesc: String, aiIds: List<String>): MultiSceneCreateData {
      // The ids list is passed through unchanged, so an empty list reaches the service as sent.
      val response: Response<BaseResponse<MultiSceneCreateData>> = handleResult(requestIO { squareApiService.multiSceneCreate(MultiSceneCreateRequest(sceneDesc, aiIds)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun multiSceneMyCustom(): MultiSceneMyCustomData {
      // Like the other no-argument calls, this sends no request object.
      val response: Response<BaseResponse<MultiSceneMyCustomData>> = handleResult(requestIO { squareApiService.multiSceneMyCustom() })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun storyChatRoom(roomId: String): StoryChatRoomData {
      // The room id is the only input, wrapped in StoryChatRoomRequest.
      val response: Response<BaseResponse<StoryChatRoomData>> = handleResult(requestIO { squareApiService.storyChatRoom(StoryChatRoomRequest(roomId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun storyEnter(storyId: String): StoryEnterData {
      // Shares StoryEnterRequest with storyDetail, so the two calls send the same body for the
      // same story id.
      val response: Response<BaseResponse<StoryEnterData>> = handleResult(requestIO { squareApiService.storyEnter(StoryEnterRequest(storyId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   // Story detail reuses the enter request, which only carries the story id.
   suspend fun storyDetail(storyId: String): StoryDetailData {
      val response: Response<BaseResponse<StoryDetailData>> = handleResult(requestIO { squareApiService.storyDetail(StoryEnterRequest(storyId)) })
      return checkResponse(response.code(), response.message(), response.body())
   }

   suspend fun storySelectRoles(storyId: String, selectedRoleIds: List<String>, bindings: List<BindingsItem>, groupId: String): Boolean {
      // Selected role ids, bindings and group id travel in one request, in the constructor's
      // positional order.
      val response: Response<BaseResponse<Boolean>> = handleResult(requestIO {
         squareApiService.storySelectRoles(
            StorySelectRolesRequest(storyId, selectedRoleIds, bindings, groupId)
         )
      })
      // The Boolean payload is returned unchanged once checkResponse has unwrapped it.
      return checkResponse(response.code(), response.message(), response.body())
   }
}
