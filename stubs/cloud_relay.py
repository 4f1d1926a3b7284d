#!/usr/bin/env python3
"""Stand-in for the cloud service that relays commands to remote devices (a server that commands
other machines, not rebuilt). It serves the app's cloud.DeviceApi on 127.0.0.1 and passes each
command to the device stand-in it names, by MAC address.

Usage: cloud_relay.py PORT DEVICE... with each DEVICE as ip,mac,module-id,type,led-version (the
same list stubs/led_device.py plays). Every reply is JSON: {"code": 0, "message": "", "data": ...}.
POST /device/send  mac, data (hex), wait (seconds): sends the frame; a frame marked for remote
                   (lead 0x45, 0xF0 before the checksum) is answered by the device, and its answer
                   comes back as hex in "data". Code 6: unknown device; 4: no answer.
"""
import json
import socket
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DEVICE_PORT = 5577
DEVICES = {}  # mac -> ip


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


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        size = int(self.headers.get("Content-Length", 0))
        fields = {k: v[0] for k, v in parse_qs(self.rfile.read(size).decode()).items()}
        if self.path.rstrip("/") == "/device/send":
            try:
                reply = relay(fields["mac"], bytes.fromhex(fields["data"]), int(fields.get("wait", "0")))
            except (KeyError, ValueError) as e:
                reply = {"code": 5, "message": "Bad request: %s" % e}
        else:
            reply = {"code": 5, "message": "Unknown call " + self.path}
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
        ip, mac = spec.split(",")[:2]
        DEVICES[mac.upper()] = ip
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("cloud relay stand-in up on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main(int(sys.argv[1]), sys.argv[2:])
