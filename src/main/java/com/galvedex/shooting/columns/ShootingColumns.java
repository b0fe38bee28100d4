/*
 * Holds static column-name strings: an id, name, discipline id, sighter flag, match tag and final
 * date, eight player-id columns lettered A to H, a player count and a match status. The fields are
 * not final, so any code can reassign them at run time.
 */
package com.galvedex.shooting.columns;

public class ShootingColumns {

	public static String columnId = "_id";
	public static String columnName = "name";
	public static String columnDisciplineId = "discipline_id";
	public static String columnIsSighter = "isSighter";
	public static String columnMatchTag = "matchTag";
	public static String columnFinalDate = "final_date";

	public static String columnPlayerAId = "playerA_id";
	public static String columnPlayerBId = "playerB_id";
	public static String columnPlayerCId = "playerC_id";
	public static String columnPlayerDId = "playerD_id";
	public static String columnPlayerEId = "playerE_id";
	public static String columnPlayerFId = "playerF_id";
	public static String columnPlayerGId = "playerG_id";
	public static String columnPlayerHId = "playerH_id";
	public static String columnNumOfPlayers = "numOfPlayers";
	public static String columnMatchStatus = "matchStatus";
}
