#!/bin/sh
# Stand-in device network (root): "up" makes the network namespace ledhome, joined to this
# machine by a veth pair (this machine 10.47.0.1, the stand-in LED controllers 10.47.0.2 and
# 10.47.0.3), starts stubs/led_device.py in it and the cloud relay stand-in stubs/cloud_relay.py on
# 127.0.0.1:48080 (the app's R.string.cloud_base_url); "down" removes them again.
set -eu
NS=ledhome
HERE=$(cd "$(dirname "$0")" && pwd)
PIDFILE=/tmp/ledhome-devices.pid
LOG=/tmp/ledhome-devices.log
RELAY_PIDFILE=/tmp/ledhome-relay.pid
RELAY_LOG=/tmp/ledhome-relay.log
# ip,mac,module id,device type,LED version: an RGBW UFO (type 4) on the level-1 protocol, a CCT
# bulb (type 34) on the level-3 protocol
DEVICES="10.47.0.2,AC:CF:23:00:00:02,HF-LPB100-ZJ002,4,1 10.47.0.3,AC:CF:23:00:00:03,HF-LPB100-ZJ200,34,4"
# the relay also knows an RGBW bulb that never answers (nothing plays 10.47.0.9): an offline device
OFFLINE="10.47.0.9,AC:CF:23:00:00:09,HF-LPB100-ZJ001,68,2"

down() {
  for pidfile in "$PIDFILE" "$RELAY_PIDFILE"; do
    [ -f "$pidfile" ] && kill "$(cat "$pidfile")" 2>/dev/null || true
    rm -f "$pidfile"
  done
  ip netns del "$NS" 2>/dev/null || true
  ip link del ledhome0 2>/dev/null || true
}

up() {
  down
  ip netns add "$NS"
  ip link add ledhome0 type veth peer name ledhome1
  ip link set ledhome1 netns "$NS"
  ip addr add 10.47.0.1/24 brd 10.47.0.255 dev ledhome0
  ip link set ledhome0 up
  ip netns exec "$NS" ip link set lo up
  ip netns exec "$NS" ip addr add 10.47.0.2/24 brd 10.47.0.255 dev ledhome1
  ip netns exec "$NS" ip addr add 10.47.0.3/24 brd 10.47.0.255 dev ledhome1
  ip netns exec "$NS" ip link set ledhome1 up
  # shellcheck disable=SC2086
  ip netns exec "$NS" python3 "$HERE/led_device.py" $DEVICES >"$LOG" 2>&1 &
  echo $! >"$PIDFILE"
  # shellcheck disable=SC2086
  python3 "$HERE/cloud_relay.py" 48080 $DEVICES "$OFFLINE" >"$RELAY_LOG" 2>&1 &
  echo $! >"$RELAY_PIDFILE"
  for _ in 1 2 3 4 5 6 7 8 9 10; do
    grep -q "stand-ins up" "$LOG" 2>/dev/null && grep -q "relay stand-in up" "$RELAY_LOG" 2>/dev/null && return 0
    sleep 0.5
  done
  cat "$LOG" "$RELAY_LOG"
  return 1
}

case "${1:-}" in
  up) up ;;
  down) down ;;
  *) echo "usage: $0 up|down" >&2; exit 2 ;;
esac
