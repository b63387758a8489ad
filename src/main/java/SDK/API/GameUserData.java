/*
 * Holds one game role's identity and server fields, with defaults that GetUserInfo overwrites from
 * a JSON string.
 */
package SDK.API;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserData {
	public String roleId = "1000";
	public String roleName = "1000";
	public String roleLevel = "1000";
	public int serverid = 1;
	public String serverName = "测试";
	public int roleCTime = -1;
	public int roleLevelMTime = -1;
	public String uidString = "";
	public int key = 0;
	public String assountToken;
	public enum SubmitDataType
	{
		NONE,
		WHEN_CREATE_ROLE,
		WHEN_PLAYER_UPGRAGE,
		WHEN_PLAYER_LOGIN,
		WHEN_PLAYER_LOGOUT,
		WHEN_PLAYER_RENAME,
	};
	/**
	 * Reads the required keys in order. A missing or mistyped key makes getString or getInt throw
	 * JSONException, which is caught and printed. Fields read before that key keep their parsed
	 * values and the rest keep their defaults. A new object is returned even on failure.
	 */
	public static GameUserData GetUserInfo(String jsonstr)
	{
		GameUserData pUserData = new GameUserData();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonstr);
			if(null != jsonObj)
			{
				pUserData.roleId = jsonObj.getString("roleId");
				pUserData.roleName = jsonObj.getString("roleName");
				pUserData.roleLevel = jsonObj.getString("roleLevel");
				pUserData.serverid = jsonObj.getInt("serverid");
				pUserData.serverName = jsonObj.getString("serverName");
				pUserData.roleCTime = jsonObj.getInt("roleCTime");
				pUserData.roleLevelMTime = jsonObj.getInt("roleLevelMTime");
				
				pUserData.uidString = jsonObj.getString("uidString");
				// Optional keys: when absent, key stays 0 and assountToken stays null.
				if (jsonObj.has("key")) {
					pUserData.key = jsonObj.getInt("key");
				}
				if (jsonObj.has("assountToken")) {
					pUserData.assountToken = jsonObj.getString("assountToken");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return pUserData;
	}
}
