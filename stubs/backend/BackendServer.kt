// A stand-in for the app's REST backend (the service the org.openapitools.client.api classes call),
// which can't be had here. A small HTTP server on localhost with in-memory state: accounts with
// JWT logins, seeded helpers with reviews, sessions with their message logs and images, reviews,
// relationships, profiles and photos, a product catalog and the users' products with images and
// labels. Start it with BackendServer.start() or from the command line (main), and point the app
// at it with the system property seeker.baseUrl.
package backend

import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.openapitools.client.JSON
import org.openapitools.client.model.*
import org.threeten.bp.OffsetDateTime
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class BackendServer private constructor(port: Int) {

    data class Relationship(val seekerId: Long, val helperId: Long, val type: RelationshipType)

    private class Account(val email: String, val password: String, val user: UserViewModel) {
        var photo: ByteArray? = null
    }
    private class HttpError(val code: Int, message: String) : Exception(message)
    private class Download(val filename: String, val bytes: ByteArray)
    private class Part(val filename: String?, val bytes: ByteArray)
    private class Req(val ex: HttpExchange, val p: List<String>) {
        val body: ByteArray = ex.requestBody.readBytes()
        val query: Map<String, List<String>> = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
            .groupBy({ it.first }, { it.second })
        fun q(name: String) = query[name]?.firstOrNull()
        fun id(i: Int = 0) = p[i].toLong()
    }

    private val json = JSON()
    private val secret = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private var nextId = 100L
    private val languageTable = listOf("en" to "English", "de" to "German", "fr" to "French",
        "it" to "Italian", "es" to "Spanish", "tr" to "Turkish",
        "ar" to "Arabic", "zh" to "Chinese", "cs" to "Czech", "da" to "Danish", "nl" to "Dutch",
        "fi" to "Finnish", "el" to "Greek", "hi" to "Hindi", "hu" to "Hungarian",
        "ja" to "Japanese", "ko" to "Korean", "no" to "Norwegian", "pl" to "Polish",
        "pt" to "Portuguese", "ro" to "Romanian", "ru" to "Russian", "sv" to "Swedish",
        "uk" to "Ukrainian")
    private val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Pair<Account, Long>>() // token -> account, exp
    private val resets = mutableListOf<String>()
    private val sessionMap = linkedMapOf<Long, SessionViewModel>()
    private val messageMap = mutableMapOf<Long, MutableList<SessionMessage>>()
    private val sessionImages = mutableMapOf<String, ByteArray>() // "sessionId/filename" -> bytes
    private val reviewList = mutableListOf<Review>()
    private val relationshipList = mutableListOf<Relationship>()
    private val devices = mutableMapOf<Long, UserDeviceData>()
    private val catalog = listOf(
        StoreProduct().id(1).name("WashPro 7000").manufacturerName("Cleanwave").eanCode("4006381333931"),
        StoreProduct().id(2).name("Brewmaster Deluxe").manufacturerName("Kaffeko").eanCode("5901234123457"),
        StoreProduct().id(3).name("Viewtron 55 UHD").manufacturerName("Viewtron").eanCode("9780201379624"))
    private val manufacturers = catalog.mapNotNull { it.manufacturerName } + listOf("Printly", "Phonix", "Dishmaster")
    private val productGroups = listOf("Washing machines", "Coffee machines", "Televisions", "Smartphones",
        "Laptops", "Printers", "Dishwashers")
    private val products = linkedMapOf<Long, UserProductModel>()
    private val productImages = mutableMapOf<Long, Download>()

    // Read-only snapshots of the state, for tests and runs to observe.
    val passwordResets: List<String> get() = synchronized(this) { resets.toList() }
    val sessions: List<SessionViewModel> get() = synchronized(this) { sessionMap.values.toList() }
    val sessionMessages: Map<Long, List<SessionMessage>> get() = synchronized(this) { messageMap.mapValues { it.value.toList() } }
    val reviews: List<Review> get() = synchronized(this) { reviewList.toList() }
    val relationships: List<Relationship> get() = synchronized(this) { relationshipList.toList() }
    val deviceParams: Map<Long, UserDeviceData> get() = synchronized(this) { devices.toMap() }
    val users: List<UserViewModel> get() = synchronized(this) { accounts.map { it.user } }
    val userProducts: List<UserProductModel> get() = synchronized(this) { products.values.toList() }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    // Routes: method, path pattern (groups become Req.p), handler. A handler's result is sent as
    // JSON, a Download as bytes, null, Unit or a Boolean (from add) as an empty 200.
    private val routes: List<Triple<String, Regex, (Req) -> Any?>> = listOf(
        route("POST", "/auth/login") { login(it.read<LoginData>()) },
        route("POST", "/auth/register") { register(it.read<RegistrationData>()) },
        route("POST", "/auth/password-reset") { resets.add(it.q("email") ?: throw HttpError(400, "Email missing")) },
        route("POST", "/auth/logout") { req ->
            val me = me(req)
            tokens.remove(token(req))
            if (req.q("deviceID") != null && devices[me.user.id]?.deviceID == req.q("deviceID")) devices.remove(me.user.id)
        },
        route("GET", "/users/helpers") { req -> searchHelpers(req) },
        route("GET", "/users/(\\d+)/reviews") { req -> me(req); reviewList.filter { it.reviewerID == req.id() || it.revieweeID == req.id() } },
        route("PUT", "/users/(\\d+)") { req -> updateUser(own(req, req.id()).user, req.read<UserUpdateModel>()) },
        route("POST", "/users/(\\d+)/image") { req -> own(req, req.id()).photo = file(req).bytes },
        route("GET", "/users/(\\d+)/image") { req ->
            me(req)
            Download("profile${req.id()}.jpg", account(req.id()).photo ?: throw HttpError(404, "No profile photo"))
        },
        route("PUT", "/users/(\\d+)/device") { req -> devices[own(req, req.id()).user.id] = req.read<UserDeviceData>() },
        route("POST", "/users/(\\d+)/relationships/(\\d+)") { req ->
            own(req, req.id())
            account(req.id(1))
            relationshipList.add(Relationship(req.id(), req.id(1), RelationshipType.fromValue(req.q("type") ?: "PREFERRED")))
        },
        route("POST", "/reviews") { req -> addReview(me(req), req.read<ReviewPayload>()) },
        route("POST", "/sessions") { req -> requestSession(me(req), req.read<SessionViewModel>()) },
        route("POST", "/sessions/(\\d+)/reject") { req ->
            val me = me(req)
            val s = session(req, req.id())
            s.status = if (s.seeker?.id == me.user.id || s.seekerDeviceID == req.q("deviceID")) SessionStatus.CANCELLED else SessionStatus.REJECTED
        },
        route("POST", "/sessions/leave") { req ->
            val s = session(req, req.read<SessionViewModel>().id ?: throw HttpError(400, "Session id missing"))
            s.status = SessionStatus.ENDED
            s.endReason = if (s.seeker?.id == me(req).user.id) SessionEndReason.SEEKERLEFT else SessionEndReason.HELPERLEFT
        },
        route("POST", "/sessions/(\\d+)/messages") { req ->
            session(req, req.id())
            messageMap.getOrPut(req.id()) { mutableListOf() }.add(req.read<SessionMessage>())
        },
        route("POST", "/sessions/(\\d+)/images") { req ->
            val s = session(req, req.id())
            val part = file(req)
            val files = s.imageFilenames!!
            val name = "session${s.id}_${files.size + 1}.${part.filename?.substringAfterLast('.', "jpg") ?: "jpg"}"
            sessionImages["${s.id}/$name"] = part.bytes
            files.add(name)
            name
        },
        route("GET", "/sessions/(\\d+)/images/([^/]+)") { req ->
            session(req, req.id())
            Download(req.p[1], sessionImages["${req.id()}/${req.p[1]}"] ?: throw HttpError(404, "No such image"))
        },
        route("GET", "/products/manufacturers") { req -> me(req); matching(manufacturers, req.q("text")) },
        route("GET", "/products/groups") { req -> me(req); matching(productGroups, req.q("text")) },
        route("GET", "/products/code") { req ->
            me(req)
            catalog.find { it.eanCode == req.q("code") } ?: StoreProduct().eanCode(req.q("code"))
        },
        route("GET", "/users/(\\d+)/products") { req ->
            own(req, req.id())
            page(products.values.filter { p ->
                p.userID == req.id() && (req.q("listType")?.let { p.listType?.value == it } ?: true) &&
                    contains(p.manufacturerName, req.q("manufacturerName")) && contains(p.productName, req.q("productName"))
            }, req.q("page"), req.q("pageSize"))
        },
        route("POST", "/userproducts") { req ->
            req.read<UserProductModel>().apply {
                id = nextId++
                userID = me(req).user.id
                images = images ?: mutableListOf()
                labels = labels ?: mutableListOf()
                products[id] = this
            }
        },
        route("PUT", "/userproducts") { req ->
            val p = req.read<UserProductModel>()
            p.userID = product(req, p.id ?: throw HttpError(400, "Product id missing")).userID
            p.apply { images = images ?: mutableListOf(); labels = labels ?: mutableListOf(); products[id] = this }
        },
        route("GET", "/userproducts/(\\d+)") { req -> product(req, req.id()) },
        route("DELETE", "/userproducts/(\\d+)") { req -> products.remove(product(req, req.id()).id) },
        route("POST", "/userproducts/(\\d+)/images") { req ->
            val p = product(req, req.id())
            val parts = parts(req)
            val part = parts["file"] ?: throw HttpError(400, "File missing")
            val image = UserProductImage().id(nextId++).type(UserProductImageType.fromValue(req.q("type") ?: "PICTURE"))
            val name = parts["filename"]?.let { String(it.bytes) } ?: part.filename ?: "image${image.id}.jpg"
            productImages[image.id] = Download(name, part.bytes)
            p.images!!.add(image)
            image.id
        },
        route("PUT", "/userproducts/(\\d+)/labels") { req ->
            product(req, req.id()).labels = req.read<List<Textblock>>()
        },
        route("GET", "/userproducts/images/(\\d+)") { req -> me(req); productImages[req.id()] ?: throw HttpError(404, "No such image") },
    )

    init {
        seed()
        server.createContext("/") { ex -> handle(ex) }
        server.start()
    }

    private fun route(method: String, path: String, handler: (Req) -> Any?) = Triple(method, Regex(path), handler)

    private fun handle(ex: HttpExchange) {
        var code = 200
        var type = "application/json"
        var out: ByteArray = ByteArray(0)
        try {
            val path = ex.requestURI.path
            val (_, match, handler) = routes.firstNotNullOfOrNull { r ->
                r.second.matchEntire(path)?.takeIf { r.first == ex.requestMethod }?.let { Triple(r, it, r.third) }
            } ?: throw HttpError(404, "No route for ${ex.requestMethod} $path")
            val req = Req(ex, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })
            when (val result = synchronized(this) { handler(req) }) {
                null, Unit, is Boolean -> {}
                is Download -> {
                    out = result.bytes
                    type = URLConnection.guessContentTypeFromName(result.filename) ?: "application/octet-stream"
                    ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"${result.filename}\"")
                }
                else -> out = json.serialize(result).toByteArray()
            }
        } catch (e: HttpError) {
            code = e.code; type = "text/plain"; out = (e.message ?: "").toByteArray()
        } catch (e: Exception) {
            code = if (e is com.google.gson.JsonParseException) 400 else 500
            type = "text/plain"; out = e.toString().toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (out.isEmpty()) -1 else out.size.toLong())
        if (out.isNotEmpty()) ex.responseBody.use { it.write(out) }
        ex.close()
    }

    private inline fun <reified T> Req.read(): T =
        json.deserialize<T>(String(body, Charsets.UTF_8), object : TypeToken<T>() {}.type) ?: throw HttpError(400, "Body missing")

    private fun parts(req: Req): Map<String, Part> {
        val boundary = req.ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) throw HttpError(400, "Multipart body expected")
        return String(req.body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).associate { raw ->
            val head = raw.substringBefore("\r\n\r\n")
            val content = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            Regex("[; ]name=\"([^\"]*)\"").find(head)!!.groupValues[1] to
                Part(Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1), content)
        }
    }

    private fun file(req: Req) = parts(req)["file"] ?: throw HttpError(400, "File missing")

    // Accounts and tokens

    private fun token(req: Req) = req.ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()

    private fun me(req: Req): Account {
        val (account, exp) = tokens[token(req)] ?: throw HttpError(401, "Not logged in")
        if (exp <= System.currentTimeMillis() / 1000) throw HttpError(401, "Token expired")
        return account
    }

    private fun own(req: Req, userId: Long) = me(req).also { if (it.user.id != userId) throw HttpError(403, "Not your account") }

    private fun account(id: Long) = accounts.find { it.user.id == id } ?: throw HttpError(404, "No user $id")

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun jwt(account: Account): String {
        val now = System.currentTimeMillis() / 1000
        val head = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(json.serialize(mapOf(
            "sub" to account.user.id.toString(), "email" to account.email, "jti" to UUID.randomUUID().toString(),
            "iat" to now, "exp" to now + 3600)).toByteArray())
        val token = head + "." + b64(Mac.getInstance("HmacSHA256").apply { init(secret) }.doFinal(head.toByteArray()))
        tokens[token] = account to now + 3600
        return token
    }

    private fun login(data: LoginData): LoginReturn {
        val account = accounts.find { it.email.equals(data.email, true) && it.password == data.password &&
            (data.accountType == null || data.accountType == it.user.type) } ?: throw HttpError(403, "Wrong email or password")
        return LoginReturn().token(jwt(account)).user(account.user).deviceStatus(UserOnlineStatus.AVAILABLE)
    }

    private fun register(data: RegistrationData): LoginReturn {
        val login = data.loginUserdata ?: throw HttpError(400, "Login data missing")
        if (login.email.isNullOrBlank() || login.password.isNullOrEmpty()) throw HttpError(400, "Email and password are required")
        if (accounts.any { it.email.equals(login.email, true) }) throw HttpError(409, "Email ${login.email} is already registered")
        accounts.add(Account(login.email, login.password, UserViewModel().id(nextId++).type(UserAccountType.SEEKER)
            .firstname("").surname("").location("").rating(0.0).languages(mutableListOf()).skills(mutableListOf())
            .accountStatus(UserAccountStatus.ACTIVE).registrationCompleted(data.registrationCompleted ?: false)))
        return login(login.accountType(UserAccountType.SEEKER))
    }

    // Users

    private fun language(text: String) = languageTable.indexOfFirst { it.first.equals(text, true) || it.second.equals(text, true) }
        .let { i -> if (i < 0) Language().id(0).code(text).name(text) else Language().id(i + 1L).code(languageTable[i].first).name(languageTable[i].second) }

    private fun updateUser(user: UserViewModel, update: UserUpdateModel) = user.apply {
        update.firstname?.let { firstname = it }
        update.surname?.let { surname = it }
        update.location?.let { location = it }
        update.languages?.let { languages = it.map(::language).toMutableList() }
    }

    private fun contains(text: String?, word: String?) = word == null || text?.contains(word, true) == true

    private fun <T> page(list: List<T>, page: String?, pageSize: String?): List<T> =
        pageSize?.toInt()?.let { size -> list.drop((page?.toInt() ?: 0) * size).take(size) } ?: list

    private fun searchHelpers(req: Req): List<UserViewModel> {
        me(req)
        val words = req.query["query"].orEmpty().filter { it.isNotBlank() }
        return page(accounts.map { it.user }.filter { u ->
            val text = listOf(u.firstname, u.surname, u.location).plus(u.skills.orEmpty().map { it.name })
                .plus(u.languages.orEmpty().map { it.name }).joinToString(" ")
            (u.type == UserAccountType.HELPER || u.type == UserAccountType.ADMIN) && words.all { contains(text, it) } &&
                (req.q("language")?.let { l -> u.languages.orEmpty().any { it.code.equals(l, true) } } ?: true)
        }, req.q("page"), req.q("pageSize"))
    }

    private fun addReview(me: Account, payload: ReviewPayload): Review {
        if (payload.senderId != me.user.id) throw HttpError(403, "Reviews can only be sent as yourself")
        val reviewee = account(payload.receiverId ?: throw HttpError(400, "Receiver missing")).user
        val review = Review().id(nextId++).reviewerID(payload.senderId).revieweeID(reviewee.id).sessionID(payload.sessionId)
            .rating(payload.rating ?: throw HttpError(400, "Rating missing")).comment(payload.comment ?: "")
            .timeCreated(OffsetDateTime.now())
            .type(if (me.user.type == UserAccountType.SEEKER) ReviewType.SEEKERREVIEW else ReviewType.HELPERREVIEW)
        reviewList.add(review)
        reviewee.rating = reviewList.filter { it.revieweeID == reviewee.id }.map { it.rating }.average()
        return review
    }

    // Sessions

    private fun requestSession(me: Account, body: SessionViewModel): SessionViewModel {
        val helper = account(body.helper?.id ?: throw HttpError(400, "Helper missing")).user
        if (helper.type != UserAccountType.HELPER && helper.type != UserAccountType.ADMIN) throw HttpError(400, "User ${helper.id} is no helper")
        val id = nextId++
        val channel = "session-$id"
        return body.id(id).seeker(me.user).helper(helper).helperDeviceID(devices[helper.id]?.deviceID)
            .rtcSessionId(channel).status(SessionStatus.REQUESTED).imageFilenames(mutableListOf())
            .rtcSessionToken(b64(Mac.getInstance("HmacSHA256").apply { init(secret) }.doFinal(channel.toByteArray())))
            .also { sessionMap[id] = it }
    }

    private fun session(req: Req, id: Long): SessionViewModel {
        val s = sessionMap[id] ?: throw HttpError(404, "No session $id")
        if (me(req).user.id !in listOf(s.seeker?.id, s.helper?.id)) throw HttpError(403, "Not your session")
        return s
    }

    // Products

    private fun matching(names: List<String>, text: String?) = names.filter { contains(it, text) }.map { ProductGroup().name(it) }

    private fun product(req: Req, id: Long): UserProductModel {
        val p = products[id] ?: throw HttpError(404, "No product $id")
        own(req, p.userID!!)
        return p
    }

    // Seed data: helpers and an admin with skills and languages, a seeker, and reviews between them.

    private fun seed() {
        fun user(type: UserAccountType, first: String, last: String, location: String, languages: List<String>, vararg skills: Pair<String, SkillsType>) =
            Account("${first.lowercase()}.${last.lowercase()}@mail.example", "Password1!", UserViewModel().id(nextId++).type(type)
                .firstname(first).surname(last).location(location).rating(0.0).languages(languages.map(::language).toMutableList())
                .skills(skills.map { Skill().id(nextId++).name(it.first).type(it.second).status(SkillStatus.APPROVED) }.toMutableList())
                .accountStatus(UserAccountStatus.ACTIVE).registrationCompleted(true)).also { accounts.add(it) }
        val maria = user(UserAccountType.HELPER, "Maria", "Keller", "Berlin", listOf("de", "en"),
            "Washing machines" to SkillsType.PRODUCT, "Smartphones" to SkillsType.PRODUCT, "Certified electrician" to SkillsType.CERTIFICATE)
        val tom = user(UserAccountType.HELPER, "Tom", "Becker", "Hamburg", listOf("de"),
            "Coffee machines" to SkillsType.PRODUCT, "Televisions" to SkillsType.PRODUCT)
        val lucia = user(UserAccountType.HELPER, "Lucia", "Romano", "Munich", listOf("it", "en", "de"),
            "Laptops" to SkillsType.PRODUCT, "Printers" to SkillsType.PRODUCT, "IT support" to SkillsType.CERTIFICATE)
        user(UserAccountType.ADMIN, "Support", "Team", "Cologne", listOf("de", "en"), "All devices" to SkillsType.PRODUCT)
        val jonas = user(UserAccountType.SEEKER, "Jonas", "Weber", "Bremen", listOf("de"))
        fun review(from: Account, to: Account, rating: Double, comment: String) = addReview(from, ReviewPayload()
            .senderId(from.user.id).receiverId(to.user.id).sessionId("seed").rating(rating).comment(comment))
        review(jonas, maria, 5.0, "Fixed my washing machine in ten minutes.")
        review(jonas, maria, 4.0, "Very patient.")
        review(jonas, tom, 4.0, "Good tips for the coffee machine.")
        review(jonas, lucia, 5.0, "The printer works again.")
        review(maria, jonas, 5.0, "Friendly and quick.")
    }

    companion object {
        fun start(port: Int = 0) = BackendServer(port)

        @JvmStatic
        fun main(args: Array<String>) {
            println(start(args.firstOrNull()?.toInt() ?: 0).baseUrl)
        }
    }
}
