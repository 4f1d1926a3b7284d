#!/usr/bin/env python3
"""Stand-in for the cloud service that relays commands to remote devices (a server that commands
other machines, not rebuilt). It serves the app's cloud.DeviceApi on 127.0.0.1 and passes each
command to the device stand-in it names, by MAC address.

Usage: cloud_relay.py PORT DEVICE... with each DEVICE as ip,mac,module-id,type,led-version (the
list stubs/led_device.py plays, and any that do not answer). It keeps, per app id (the phone's
DeviceUniID), the devices it relays to and their names. Every reply is JSON: {"code": 0,
"message": "", "data": ...}. Form fields of the POSTs:
/device/send     mac, data (hex), wait (seconds): sends the frame; a frame marked for remote
                 (lead 0x45, 0xF0 before the checksum) is answered by the device, and its answer
                 comes back as hex in "data". Code 6: unknown device; 4: no answer.
/device/connect  appid, ssid, password: the app id takes every device (both needed, else code 5).
/device/list     appid, version: the app id's devices [{mac, moduleId (its name, the module id
                 until renamed), deviceType, ledVersion, online (it answers on its port)}].
/device/online   appid: those of them online.
/device/update   appid, mac, name: renames the app id's device; an empty name drops it (code 6:
                 not the app id's device).
"""
import json
import socket
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DEVICE_PORT = 5577
DEVICES = {}  # mac -> ip
SPECS = {}  # mac -> (module id, type, led version)
APPS = {}  # app id -> {mac: name}
LOCK = threading.Lock()


def relay(mac, data, wait):
    ip = DEVICES.get(mac.upper())
    if ip is None:
        return {"code": 6, "message": "The device is offline"}
    try:
        with socket.create_connection((ip, DEVICE_PORT), timeout=3) as conn:
            conn.sendall(data)
            if wait <= 0 or len(data) < 3 or data[0] != 0x45 or data[-2] != 0xF0:
                return {"code": 0, "message": "", "data": ""}
            conn.settimeout(wait)
            answer = conn.recv(1024)
    except OSError as e:
        return {"code": 4, "message": "The device does not respond (%s)" % e}
    return {"code": 0, "message": "", "data": answer.hex().upper()}


def answers(mac):
    try:
        socket.create_connection((DEVICES[mac], DEVICE_PORT), timeout=0.5).close()
        return True
    except OSError:
        return False


def listing(appid, online_only):
    with LOCK:
        names = dict(APPS.get(appid, {}))
    items = []
    for mac, name in names.items():
        module, dtype, version = SPECS[mac]
        online = answers(mac)
        if online or not online_only:
            items.append({"mac": mac, "moduleId": name, "deviceType": dtype, "ledVersion": version, "online": online})
    return {"code": 0, "message": "", "data": items}


def call(path, fields):
    if path == "/device/send":
        return relay(fields["mac"], bytes.fromhex(fields["data"]), int(fields.get("wait", "0")))
    appid = fields["appid"]
    if path == "/device/connect":
        if not fields.get("ssid") or not fields.get("password"):
            return {"code": 5, "message": "The router's Wi-Fi name and password are needed"}
        with LOCK:
            names = APPS.setdefault(appid, {})
            for mac, spec in SPECS.items():
                names.setdefault(mac, spec[0])
        return {"code": 0, "message": ""}
    if path in ("/device/list", "/device/online"):
        return listing(appid, path == "/device/online")
    if path == "/device/update":
        mac, name = fields["mac"].upper(), fields.get("name", "")
        with LOCK:
            names = APPS.get(appid, {})
            if mac not in names:
                return {"code": 6, "message": "Not a device of this app"}
            if name:
                names[mac] = name
            else:
                del names[mac]
        return {"code": 0, "message": ""}
    return {"code": 5, "message": "Unknown call " + path}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        size = int(self.headers.get("Content-Length", 0))
        fields = {k: v[0] for k, v in parse_qs(self.rfile.read(size).decode()).items()}
        try:
            reply = call(self.path.rstrip("/"), fields)
        except (KeyError, ValueError) as e:
            reply = {"code": 5, "message": "Bad request: %s" % e}
        body = json.dumps(reply).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


def main(port, specs):
    for spec in specs:
        ip, mac, module, dtype, version = spec.split(",")
        DEVICES[mac.upper()] = ip
        SPECS[mac.upper()] = (module, int(dtype), int(version))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("cloud relay stand-in up on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main(int(sys.argv[1]), sys.argv[2:])
