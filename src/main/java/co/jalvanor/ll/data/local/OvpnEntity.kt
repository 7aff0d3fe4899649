package co.jalvanor.ll.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A server of the ovpns table; [ovpn] is its OpenVPN profile. */
@Entity(tableName = "ovpns")
data class OvpnEntity(
    @PrimaryKey val sid: String,
    val country: String,
    val ip: String,
    val port: Int,
    val proto: Int,
    val score: Int,
    @ColumnInfo(name = "update_at") val updateAt: Long,
    @ColumnInfo(name = "connected_at") val connectedAt: Long,
    val retry: Int,
    val ovpn: String?
)
