/*
 * Stand-in for the chat service's browser library (TalkJS's talk.js), which can't be had here. The
 * backend replacement serves it at https://cdn.talkjs.com/talk.js, where the chat page
 * (src/main/assets/index.html) loads it from. It has only the calls that page makes, and does their
 * work through the chat service's REST calls that the backend replacement answers (users,
 * conversations, messages, readBy), with the session's signature as the bearer token. The inbox and
 * the chat box are plain DOM; they look for new messages every few seconds.
 */
(function () {
  var API = 'https://api.talkjs.com/v1/';

  function enc(id) { return encodeURIComponent(String(id)); }
  function add(parent, tag, cls, text) {
    var e = document.createElement(tag);
    if (cls) e.className = cls;
    if (text != null) e.textContent = text;
    parent.appendChild(e);
    return e;
  }

  // A user as the page gives it (id, name, email, photoUrl, welcomeMessage, role)
  function User(o) { for (var k in o) this[k] = o[k]; this.id = String(o.id); }
  function userBody(u) {
    return { name: u.name, email: u.email ? [u.email] : [], photoUrl: u.photoUrl, welcomeMessage: u.welcomeMessage, role: u.role };
  }

  // The session stores `me` and sends its calls one after another, so a conversation is made before it is read
  function Session(o) {
    this.appId = o.appId;
    this.me = o.me;
    this.signature = o.signature;
    this.uis = [];
    this.queue = Promise.resolve();
    this.call('PUT', 'users/' + enc(this.me.id), userBody(this.me));
  }
  Session.prototype.call = function (method, path, body) {
    if (this.destroyed) return Promise.reject(new Error('The session has been destroyed'));
    var url = API + enc(this.appId) + '/' + path, auth = 'Bearer ' + this.signature;
    var answer = this.queue.then(function () {
      return fetch(url, { method: method, headers: { 'Authorization': auth, 'Content-Type': 'application/json' },
        body: body === undefined ? undefined : JSON.stringify(body) });
    }).then(function (r) {
      if (!r.ok) throw new Error(method + ' ' + path + ': ' + r.status);
      return r.json();
    });
    this.queue = answer.catch(function () {});
    return answer;
  };
  Session.prototype.setPushRegistration = function (t) {
    var tokens = {};
    tokens[t.provider + ':' + t.pushRegistrationId] = true;
    return this.call('PUT', 'users/' + enc(this.me.id), { pushTokens: tokens });
  };
  Session.prototype.clearPushRegistrations = function () {
    return this.call('PUT', 'users/' + enc(this.me.id), { pushTokens: {} });
  };
  Session.prototype.getOrCreateConversation = function (id) { return new Conversation(this, id); };
  Session.prototype.createInbox = function () { return new UI(this, true); };
  Session.prototype.createChatbox = function () { return new UI(this, false); };
  Session.prototype.destroy = function () {
    this.uis.slice().forEach(function (ui) { ui.destroy(); });
    this.destroyed = true;
  };

  function Conversation(session, id) {
    this.session = session;
    this.id = String(id);
    this.participants = [];
  }
  Conversation.prototype.setParticipant = function (user) {
    var s = this.session;
    this.participants.push(user);
    if (user.id !== s.me.id) s.call('PUT', 'users/' + enc(user.id), userBody(user));
    s.call('PUT', 'conversations/' + enc(this.id), { participants: [user.id] });
  };

  // The inbox (a list of my conversations, one of which can be opened) or the chat box (one conversation)
  function UI(session, inbox) {
    this.session = session;
    this.inbox = inbox;
    this.el = document.createElement('div');
    session.uis.push(this);
  }
  UI.prototype.select = function (conversation) {
    this.conversation = typeof conversation === 'string' ? new Conversation(this.session, conversation) : conversation;
    if (this.el.parentNode) this.show();
  };
  UI.prototype.mount = function (container) {
    add(container, 'style', null, '.talk-row{padding:8px;border-bottom:1px solid #ddd}.talk-unread{float:right;font-weight:bold}'
      + '.talk-msg{margin:4px 8px;padding:6px 10px;border-radius:8px;background:#E3F2FD}.talk-mine{background:#C8E6C9;text-align:right}'
      + '.talk-bar{display:flex;gap:4px;padding:8px}.talk-bar input{flex:1}');
    container.appendChild(this.el);
    this.show();
    return Promise.resolve();
  };
  UI.prototype.destroy = function () {
    clearInterval(this.timer);
    if (this.el.parentNode) this.el.parentNode.removeChild(this.el);
    var uis = this.session.uis;
    if (uis.indexOf(this) >= 0) uis.splice(uis.indexOf(this), 1);
  };
  UI.prototype.show = function () {
    clearInterval(this.timer);
    this.el.textContent = '';
    var refresh = this.conversation ? this.chat() : this.inbox ? this.list.bind(this) : null;
    if (!refresh) return;
    refresh();
    this.timer = setInterval(refresh, 5000);
  };

  // Conversations with at least one message, the latest first, with their last message and unread count
  UI.prototype.list = function () {
    var ui = this, s = this.session;
    s.call('GET', 'users/' + enc(s.me.id) + '/conversations').then(function (r) {
      var list = r.data.filter(function (c) { return c.lastMessage; });
      list.sort(function (a, b) { return b.lastMessage.createdAt - a.lastMessage.createdAt; });
      ui.el.textContent = list.length ? '' : 'No conversations yet.';
      list.forEach(function (c) {
        var row = add(ui.el, 'div', 'talk-row');
        if (c.unreadMessageCount > 0) add(row, 'span', 'talk-unread', c.unreadMessageCount);
        var name = add(row, 'b', null, c.subject || '');
        add(row, 'div', null, c.lastMessage.text);
        Object.keys(c.participants).forEach(function (id) {
          if (id !== s.me.id && !c.subject) s.call('GET', 'users/' + enc(id)).then(function (u) {
            name.textContent += (name.textContent ? ', ' : '') + u.name;
          });
        });
        row.onclick = function () { ui.select(c.id); };
      });
    }).catch(function (e) { ui.el.textContent = e.message; });
  };

  // The selected conversation's messages (the others' welcome messages first), a text box that sends,
  // and a mark-as-read whenever the others' messages are unread; returns the refresh
  UI.prototype.chat = function () {
    var s = this.session, c = this.conversation, path = 'conversations/' + enc(c.id);
    var box = add(this.el, 'div'), bar = add(this.el, 'div', 'talk-bar');
    var text = add(bar, 'input'), send = add(bar, 'button', null, 'Send');
    text.placeholder = 'Type a message';
    function refresh() {
      s.call('GET', path + '/messages').then(function (r) {
        box.textContent = '';
        c.participants.forEach(function (u) {
          if (u.id !== s.me.id && u.welcomeMessage) add(box, 'div', 'talk-msg', u.welcomeMessage);
        });
        var unread = false;
        r.data.slice().reverse().forEach(function (m) {
          add(box, 'div', m.senderId === s.me.id ? 'talk-msg talk-mine' : 'talk-msg', m.text);
          unread = unread || m.senderId !== s.me.id && m.readBy.indexOf(s.me.id) < 0;
        });
        if (unread) s.call('POST', path + '/readBy/' + enc(s.me.id), {});
      }).catch(function (e) { box.textContent = e.message; });
    }
    send.onclick = function () {
      if (!text.value.trim()) return;
      s.call('POST', path + '/messages', [{ text: text.value, sender: s.me.id, type: 'UserMessage' }]).then(refresh);
      text.value = '';
    };
    return refresh;
  };

  window.Talk = {
    ready: Promise.resolve(),
    User: User,
    Session: Session,
    // The same id for the same two users, whichever of them asks
    oneOnOneId: function (a, b) { return [String(a.id), String(b.id)].sort().join('_'); }
  };
})();
